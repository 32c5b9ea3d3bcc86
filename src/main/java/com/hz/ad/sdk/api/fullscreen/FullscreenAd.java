/*
 * Fullscreen ad contract: set the placement, load or prepare it with an activity, register a
 * listener, then show it with or without an explicit activity.
 */
package com.hz.ad.sdk.api.fullscreen;

import android.app.Activity;

import com.hz.ad.sdk.api.base.Ad;

public interface FullscreenAd extends Ad {

    void setPlaceId(String placeId);

    void prepare(Activity activity, String placeId);

    void setListener(FullscreenListener listener);

    void show(Activity activity);

    void show();
}
