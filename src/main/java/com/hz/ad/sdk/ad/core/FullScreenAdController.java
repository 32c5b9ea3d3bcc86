/*
 * Full-screen ad control contract with string-keyed load and show, an Activity-based show, and
 * binding a FullVideoAdCallback as its loader.
 */
package com.hz.ad.sdk.ad.core;

import android.app.Activity;

import com.hz.ad.sdk.api.base.Ad;
import com.hz.ad.sdk.express.FullVideoAdCallback;

public interface FullScreenAdController extends Ad {

    void showAd(Activity activity, String str);

    void loadAd(String str);
    void show();

    void bindLoader(FullVideoAdCallback fullVideoAdCallback);
    void show(Activity activity);
}
