/*
 * Receives interstitial lifecycle events (loaded, ready, exposed, dismissed, load or show errors)
 * and is handed ad info, duration and timeout values.
 */
package com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;

public interface InterstitialListener {
    void onLoaded();

    void onError(AdError2 error2);

    void onExpose();

    void onReady();

    void onShowError(AdError2 error2);

    void setAdInfo(AdInfo adInfo);

    void setDuration(long duration);

    void setTimeout(long timeout);

    void onDismiss();
}
