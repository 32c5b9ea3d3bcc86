/*
 * Ad lifecycle callback with hooks for show, click, skip, completion, reward, close and dismissal,
 * plus separate AdError2 hooks for general, load and show failures.
 */
package com.hz.ad.sdk.ad.callback;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;

public interface AdEventListener {

    void onAdShown();

    void onAdClosed();

    void onAdShowFailed();

    void onAdError(AdError2 adError);

    void onAdReplaced(AdInfo adInfo);

    void onAdClicked();

    void onAdSkipped();

    void onAdLoadError(AdError2 adError);

    void onAdCompleted();

    void onAdDismissed();

    void onAdShowError(AdError2 adError);

    void onAdRewarded();
}
