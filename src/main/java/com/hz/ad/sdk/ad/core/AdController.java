/*
 * Generic ad control contract with string-keyed load and show, plus binding an AdManager.
 */
package com.hz.ad.sdk.ad.core;

import android.app.Activity;

import com.hz.ad.sdk.api.base.Ad;

public interface AdController extends Ad {

    void showAd(Activity activity, String str);

    void loadAd(String str);
    void show();

    void bindManager(AdManager adManager);
    void show(Activity activity);
}
