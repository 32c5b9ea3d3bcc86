/*
 * Banner host contract with the same load, show, extras and container calls as the banner
 * controller, plus bindManager for attaching a BannerManager.
 */
package com.hz.ad.sdk.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.hz.ad.sdk.api.base.Ad;

import java.util.Map;

public interface BannerAdHost extends Ad {

    void showBanner(Activity activity, ViewGroup viewGroup, String str);

    void setExtras(Map<String, Object> extras);

    void setContainer(ViewGroup viewGroup);

    void bindManager(BannerManager adManager);

    void loadBanner(ViewGroup container, String str);
}
