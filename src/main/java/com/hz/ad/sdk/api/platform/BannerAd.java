/*
 * Declares a banner ad that is initialised with a Context, loads by slot id, takes a
 * BannerCallback and shows.
 */
package com.hz.ad.sdk.api.platform;

import android.content.Context;

import com.hz.ad.sdk.api.base.Ad;

public interface BannerAd extends Ad {
    void init(Context context);

    void load2(Context context, String slotId);

    void setSlotId(String slotId);

    void show();

    void setListener(BannerCallback bannerCallback);
}
