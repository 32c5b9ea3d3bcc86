/*
 * Exposes a splash ad through the BannerAdHost interface by delegating to one controller, chosen
 * once at construction from AdSdkManager's media type: a GromoreSplashAd for "MEDIA_GRO_MORE" or a
 * TopOnSplashAdapter for "MEDIA_TOP_ON". Every method forwards to that controller. When the media
 * type matches neither, the controller stays null, so calls do nothing and queries return null or
 * false. load also stamps the splash load time into AdBizStatManager right after starting the
 * controller's load.
 */
package ads.adapter.impl;

import android.app.Activity;
import android.view.ViewGroup;

import com.hz.ad.sdk.ad.banner.BannerAdController;
import com.hz.ad.sdk.ad.banner.BannerAdHost;
import com.hz.ad.sdk.ad.banner.BannerManager;
import com.hz.ad.sdk.gromore.GromoreSplashAd;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnSplashAdapter;
import com.hz.ad.sdk.express.SplashPresenter;

import java.util.Map;

public class SplashAdProxy implements BannerAdHost {

    /**
     * Set only by the constructors and never reassigned; it is null for an unrecognized media
     * type, which is why every method checks it first.
     */
    BannerAdController controller;

    public SplashAdProxy(Activity activity, String resourceId) {
        // Passes an empty sdkAppId to the three-argument constructor.
        this(activity, resourceId, "");
    }

    public SplashAdProxy(Activity activity, String resourceId, String sdkAppId) {
        if (AdSdkManager.getMediaType().equals("MEDIA_GRO_MORE")) {
            controller = new GromoreSplashAd(activity, resourceId,sdkAppId);
        } else if (AdSdkManager.getMediaType().equals("MEDIA_TOP_ON")) {
            controller = new TopOnSplashAdapter(activity, resourceId,sdkAppId);
        }
    }

    /**
     * Makes the same choice as the three-argument constructor, but slotId reaches only the TopOn
     * adapter; the Gromore branch does not receive it.
     */
    public SplashAdProxy(Activity activity, String resourceId, String sdkAppId, String slotId) {
        if (AdSdkManager.getMediaType().equals("MEDIA_GRO_MORE")) {
            controller = new GromoreSplashAd(activity, resourceId,sdkAppId);
        } else if (AdSdkManager.getMediaType().equals("MEDIA_TOP_ON")) {
            controller = new TopOnSplashAdapter(activity, resourceId,sdkAppId, slotId);
        }
    }

    @Override
    public AdInfo getAdInfo() {
        if (controller != null) {
            return controller.getAdInfo();
        }
        return null;
    }

    @Override
    public boolean isAvailable() {
        if (controller != null) {
            return controller.isAvailable();
        }
        return false;
    }

    @Override
    public void showBanner(Activity host, ViewGroup adView, String placeId) {
        if (controller != null) {
            controller.showBanner(host, adView, placeId);
        }
    }

    @Override
    public boolean isReady() {
        if (controller != null) {
            return controller.isReady();
        }
        return false;
    }

    @Override
    public void setExtras(Map<String, Object> map) {
        if (controller != null) {
            controller.setExtras(map);
        }
    }

    @Override
    public void destroy() {
        if (controller != null) {
            controller.destroy();
        }
    }

    @Override
    public void bindManager(BannerManager bannerConfig) {
        if (controller != null) {
            // The BannerManager is wrapped in a SplashPresenter, and that presenter is what the
            // controller binds.
            controller.bindBanner(new SplashPresenter(bannerConfig));
        }
    }

    @Override
    public void load() {
        if (controller != null) {
            controller.load();
            // The timestamp is taken after load() is called and is skipped when no controller
            // exists, so no splash load time is recorded for an unsupported media type.
            AdBizStatManager.getInstance().setSplashLoadTime(System.currentTimeMillis());
        }
    }

    @Override
    public void setContainer(ViewGroup container) {
        if (controller != null) {
            controller.setContainer(container);
        }
    }

    @Override
    public void loadBanner(ViewGroup container, String layoutId) {
        if (controller != null) {
            controller.loadBanner(container, layoutId);
        }
    }

}
