/*
 * Static entry points that Cocos Creator script calls to drive a single AdSdkImpl banner held in a
 * static field. Every method obtains it through getAdInstance, which creates it on first use, so
 * the null checks always pass. Place id, tag and scene go to the instance at once. The listener
 * string is only stored, and it is handed over inside loadBanner, so setBannerAdListener must come
 * before loadBanner to take effect.
 */
package com.hz.bridge.cocoscreator;

import com.hz.bridge.cocoscreator.banner.AdSdkImpl;
import com.hz.bridge.cocoscreator.base.BridgeLogger;

public class CocosAdBridge {

    private static AdSdkImpl adInstance;
    /**
     * Null until setBannerAdListener runs; a later change reaches the instance only on the next
     * loadBanner.
     */
    private static String bannerListener;

    public static void destroyBanner() {
        AdSdkImpl adInstance = getAdInstance();
        if (null != adInstance) {
            // adInstance is not cleared afterwards, so later bridge calls go to this same
            // AdSdkImpl object.
            adInstance.destroy();
        }
    }

    /**
     * Lazy creation: even isBannerReady or destroyBanner creates the instance if no other method
     * has yet.
     */
    private static AdSdkImpl getAdInstance() {
        if (adInstance == null) {
            adInstance = new AdSdkImpl();
        }

        return adInstance;
    }

    /**
     * 隐藏banner 广告
     */
    public static void hideBanner() {
        AdSdkImpl adInstance = getAdInstance();
        if (null != adInstance) {
            adInstance.hide();
        }
    }

    public static void loadBanner() {
        AdSdkImpl adInstance = getAdInstance();
        if (null != adInstance) {
            adInstance.setAdListener(bannerListener);
            adInstance.load();
        }
    }

    public static boolean isBannerReady() {
        AdSdkImpl adInstance = getAdInstance();
        if (null != adInstance) {
            return adInstance.isReady();
        }
        return false;
    }

    public static void setBannerPlaceId(String valueJSONString) {

        AdSdkImpl adInstance = getAdInstance();
        if (null != adInstance) {
            adInstance.setPlaceId(valueJSONString);
        }
    }

    public static void showBanner() {
        AdSdkImpl adInstance = getAdInstance();
        if (null != adInstance) {
            adInstance.show();
        }
    }

    public static void trackBannerEvent(String type, int extend) {
        AdSdkImpl adInstance = getAdInstance();
        if (null != adInstance) {
            adInstance.trackEvent(type, extend);
        }
    }

    public static void setBannerTag(String valueJSONString) {
        AdSdkImpl adInstance = getAdInstance();
        if (null != adInstance) {
            adInstance.setTag(valueJSONString);
        }
    }

    public static void setBannerAdListener(String valueJSONString) {
        BridgeLogger.log("banner setAdListener >>> " + valueJSONString);
        bannerListener = valueJSONString;
    }

    public static void setBannerScene(String valueJSONString) {

        AdSdkImpl adInstance = getAdInstance();
        if (null != adInstance) {
            adInstance.setScene(valueJSONString);
        }
    }

}
