package app.reader.client.common.ads;

/**
 * 阅读页广告滑入/翻页动画的开关：关掉时翻页动画任务不画帧，直接按滚动结束处理。
 */
public final class AdAnimationSettings {

    public static volatile boolean isAnimationEnabled = true;

    private AdAnimationSettings() {
    }
}
