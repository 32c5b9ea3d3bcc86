/*
 * Rewarded ad control contract: load by string, show with or without an Activity, and register an
 * AdEventListener.
 */
package com.hz.ad.sdk.ad.callback;

import android.app.Activity;

import com.hz.ad.sdk.api.base.Ad;

public interface RewardAdController extends Ad {

    void showRewardAd(Activity activity, String str);

    void loadRewardAd(String str);
    void setAdEventListener(AdEventListener adEventListener);

    void show();

    void show(Activity activity);
}
