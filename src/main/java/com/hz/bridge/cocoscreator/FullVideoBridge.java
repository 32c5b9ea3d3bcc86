/*
 * Static entry points for Cocos Creator script that drive one lazily created FullVideoAdImpl.
 * setPlaceId and setMute forward at once. The listener string is only stored, and it is passed to
 * the instance at each loadFullVideo call, so it must be set before loading.
 */
package com.hz.bridge.cocoscreator;

import com.hz.bridge.cocoscreator.base.BridgeLogger;
import com.hz.bridge.cocoscreator.fullvideo.FullVideoAdImpl;

public class FullVideoBridge {

    private static FullVideoAdImpl adInstance;
    /**
     * Null until setAdListener runs, and that null is what loadFullVideo then hands to the
     * instance.
     */
    private static String listener;

    public static boolean isFullVideoReady() {

        FullVideoAdImpl adInstance = getAdInstance();
        if (null != adInstance) {
            return adInstance.isReady();
        }
        return false;
    }

    private static FullVideoAdImpl getAdInstance() {
        if (adInstance == null) {
            // Created on first use by any method, including isFullVideoReady, so the null checks
            // always pass.
            adInstance = new FullVideoAdImpl();
        }

        return adInstance;
    }

    public static void setMute(boolean valueJSONString) {

        FullVideoAdImpl adInstance = getAdInstance();
        if (null != adInstance) {
            adInstance.setMute(valueJSONString);
        }
    }

    public static void setAdListener(String valueJSONString) {
        BridgeLogger.log("fullvideo setAdListener >>> " + valueJSONString);
        listener = valueJSONString;
    }

    public static void loadFullVideo() {
        BridgeLogger.log("fullvideo load");
        FullVideoAdImpl adInstance = getAdInstance();
        if (null != adInstance) {
            // Re-applied on every load, so a listener changed between loads takes effect at the
            // next one.
            adInstance.setAdListener(listener);
            adInstance.load();
        }
    }

    public static void setPlaceId(String valueJSONString) {

        BridgeLogger.log("fullvideo setPlaceId >>> " + valueJSONString);
        FullVideoAdImpl adInstance = getAdInstance();
        if (null != adInstance) {
            adInstance.setPlaceId(valueJSONString);
        }
    }

    public static void showFullVideo() {
        BridgeLogger.log("fullvideo show");
        FullVideoAdImpl adInstance = getAdInstance();
        if (null != adInstance) {

            adInstance.show();

        }
    }

}
