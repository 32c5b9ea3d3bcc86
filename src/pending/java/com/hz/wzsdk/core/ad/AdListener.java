package com.hz.wzsdk.core.ad;

/**
 * Lifecycle events of one ad, from load and display to click and dismissal.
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
    void onAdShown();

    /**
     * 加载失败
     */
    void onAdLoadError(WZAdError error);

    void onAdTimeout(long time);

    void onAdInfoReceived(WzAdInfo adInfo);

    void onAdClicked();

    void onAdLoaded();

    void onAdDismissed();


}
