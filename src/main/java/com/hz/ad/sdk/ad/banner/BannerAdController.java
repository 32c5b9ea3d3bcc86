/*
 * Banner ad control contract: a caller can load into a ViewGroup or show with an Activity, set map
 * extras and a container, and bind a presenter.
 */
package com.hz.ad.sdk.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.hz.ad.sdk.api.base.Ad;
import com.hz.ad.sdk.express.SplashPresenter;

import java.util.Map;

public interface BannerAdController extends Ad {

    void showBanner(Activity activity, ViewGroup viewGroup, String str);

    void setExtras(Map<String, Object> extras);

    void setContainer(ViewGroup viewGroup);

    void loadBanner(ViewGroup container, String str);

    void bindBanner(SplashPresenter commentTextSetter);
}
