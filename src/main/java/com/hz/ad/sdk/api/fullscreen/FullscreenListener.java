/*
 * Callbacks across a fullscreen ad's life: loaded with AdInfo or failed with an error, then ready,
 * shown, clicked, skipped, closed and rewarded. The reward callback receives an AdError2 rather
 * than reward details.
 */
package com.hz.ad.sdk.api.fullscreen;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;

public interface FullscreenListener {
    /**
     * 广告展示成功回调
     */
    void onAdShown();

    /**
     * 广告被点击回调
     */
    void onAdClicked();

    /**
     * 广告onAdReady的回调
     */
    void onAdReady();

    /**
     * 广告跳过回调
     */
    void onSkip();

    /**
     * 广告已经被用户关闭时回调
     */
    void onAdClosed();

    /**
     * 广告加载成功后的回调
     */
    void onAdLoaded(AdInfo adInfo);

    /**
     * 广告加载失败后的回调
     */
    void onAdError(AdError2 error);

    /**
     * 广告奖励成功后的回调
     */
    void onAdRewarded(AdError2 adError);

}
