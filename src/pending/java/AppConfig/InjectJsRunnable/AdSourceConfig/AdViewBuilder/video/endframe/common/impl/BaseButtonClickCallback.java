package AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.video.endframe.common.impl;

/**
 * 终帧层点击去向的共用部分：广告 id（打点用）与最近一次点击所在的页面标记（如 "replay"）。
 */
public abstract class BaseButtonClickCallback {
    public String adId;
    public String pageTag;

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }
}
