/*
 * Static entry points for Cocos Creator script that drive one lazily created InterstitialAdImpl.
 * Placement id and mute are forwarded immediately. The listener string is kept in a static field
 * and applied only when loadInterstitial runs, so it must be set before loading. Unlike the
 * full-video bridge, setAdListener logs without the listener value.
 */
package com.hz.bridge.cocoscreator;

import com.hz.bridge.cocoscreator.base.BridgeLogger;
import com.hz.bridge.cocoscreator.interstitial.InterstitialAdImpl;

public class InterstitialBridge {

    private static InterstitialAdImpl adInstance;
    /**
     * Null until setAdListener runs; loadInterstitial passes whatever is stored, null included,
     * before each load.
     */
    private static String listener;

    public static boolean isInterstitialReady() {

        InterstitialAdImpl adInstance = getAdInstance();
        if (null != adInstance) {
            return adInstance.isReady();
        }
        return false;
    }

    private static InterstitialAdImpl getAdInstance() {
        if (adInstance == null) {
            // Any method, isInterstitialReady included, triggers creation, so the null checks
            // below always pass.
            adInstance = new InterstitialAdImpl();
        }

        return adInstance;
    }

    public static void setMute(boolean valueJSONString) {

        InterstitialAdImpl adInstance = getAdInstance();
        if (null != adInstance) {
            adInstance.setMute(valueJSONString);
        }
    }

    public static void setAdListener(String valueJSONString) {
        BridgeLogger.log("interstitial setAdListener");
        listener = valueJSONString;

    }

    public static void loadInterstitial() {
        BridgeLogger.log("interstitial load ");
        InterstitialAdImpl adInstance = getAdInstance();
        if (null != adInstance) {
            adInstance.setAdListener(listener);
            adInstance.load();
        }
    }

    public static void setPlaceId(String valueJSONString) {

        BridgeLogger.log("interstitial setPlaceId ===>" + valueJSONString);
        InterstitialAdImpl adInstance = getAdInstance();
        if (null != adInstance) {
            adInstance.setPlaceId(valueJSONString);
        }
    }

    public static void showInterstitial() {
        BridgeLogger.log("interstitial show ");
        InterstitialAdImpl adInstance = getAdInstance();
        if (null != adInstance) {
            adInstance.show();
        }
    }

}
