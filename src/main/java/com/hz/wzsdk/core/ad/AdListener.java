package com.hz.wzsdk.core.ad;

/**
 * Lifecycle events of one ad, from load and display to click and dismissal. Every listener handles
 * error, countdown, timeout, click, load and dismissal; the other events have empty defaults.
 */
public interface AdListener {

    /**
     * 初始化失败
     */
    void onAdError(WZAdError error);

    /**
     * 广告倒计时
     */
    void onAdCountdown(long countdown);

    /**
     * 广告展示
     */
    default void onAdShown() {
    }

    /**
     * 广告展示，带广告信息
     */
    default void onAdShown(WzAdInfo adInfo) {
    }

    /**
     * 加载失败；与 onAdLoadFailed 是同一事件
     */
    default void onAdLoadError(WZAdError error) {
        onAdLoadFailed(error);
    }

    /**
     * 加载失败；listeners that name this event onAdShowError get it there
     */
    default void onAdLoadFailed(WZAdError error) {
        onAdShowError(error);
    }

    /**
     * 加载失败，as some listeners name it (the same event as onAdLoadFailed)
     */
    default void onAdShowError(WZAdError error) {
    }

    /**
     * 广告就绪，带广告信息
     */
    default void onAdReady(WzAdInfo adInfo) {
    }

    /**
     * 视频播放完成
     */
    default void onVideoPlayComplete() {
    }

    /**
     * 广告流程结束
     */
    default void onAdComplete() {
    }

    void onAdTimeout(long time);

    default void onAdInfoReceived(WzAdInfo adInfo) {
    }

    void onAdClicked();

    void onAdLoaded();

    void onAdDismissed();


}
