/*
 * Declares an interstitial ad that loads by Activity and slot id, takes a callback, and shows with
 * or without an Activity.
 */
package com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial;

import android.app.Activity;

import com.hz.ad.sdk.api.base.Ad;
import com.hz.ad.sdk.express.RewardedVideoAdapter;

public interface InterstitialAd extends Ad {
    void load3(Activity activity, String slotId);

    void setCallback(RewardedVideoAdapter rewardedVideoAdapter);

    void setSlotId(String slotId);

    void show();

    void show(Activity activity);
}
