/*
 * Adapter-side counterpart of FullscreenAd. It reports events to an InterstitialAdTracker instead
 * of a FullscreenListener.
 */
package com.hz.ad.sdk.api.fullscreen;

import android.app.Activity;

import com.hz.ad.sdk.api.base.Ad;
import com.hz.ad.sdk.express.InterstitialAdTracker;

public interface FullscreenAdapter extends Ad {

    void setPlaceId(String placeId);

    void prepare(Activity activity, String placeId);

    void setAdListener(InterstitialAdTracker listener);

    void show(Activity activity);

    void show();
}
