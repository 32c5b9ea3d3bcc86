/*
 * Declares a loadable, showable interstitial that reports failures as a message through onFail and
 * passes events to an InterstitialListener.
 */
package com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial;

import android.app.Activity;

import com.hz.ad.sdk.api.base.Ad;

public interface InterstitialCallback extends Ad {
    void loadAd(Activity activity, String slotId);

    void onFail(String errMsg);

    void setListener(InterstitialListener interstitialListener);

    void show();

    void show(Activity activity);
}
