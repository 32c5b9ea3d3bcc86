package com.hz.ad.sdk.api.callback;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;

/** A full-screen video ad's events, as a game bridge hears them (RewardAdWrapper.setCallbacks). */
public interface AdCallbacks {
    /** The ad is shown, with the facts of the ad that filled. */
    void onAdReady(AdInfo adInfo);

    void onAdShow();

    /** The video has played long enough to earn the reward. */
    void onAdReward();

    /** The video could not go on. */
    void onAdError(AdError2 error);

    void onAdClicked();

    void onAdLoaded();

    void onAdVideoComplete();

    void onAdFailed(AdError2 error);

    void onAdPlayEnd();

    void onAdPlayFailed();

    void onAdClosed();
}
