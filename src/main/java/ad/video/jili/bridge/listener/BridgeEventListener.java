package ad.video.jili.bridge.listener;

/**
 * 广告条收到刷新事件时的回调；shouldReload 表示是否要重新拉取广告。
 */
public interface BridgeEventListener {
    void onRefresh(boolean shouldReload);
}
