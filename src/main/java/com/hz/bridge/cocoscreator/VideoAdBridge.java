/*
 * Mirrors the native ad bridge for rewarded video. One lazily created VideoAdManager serves every
 * static call, so its state persists across them. The listener name from setAdListener is stored
 * here and copied into the manager only when load runs, so set it before load for it to apply.
 */
package com.hz.bridge.cocoscreator;

import android.util.Log;

import com.hz.bridge.cocoscreator.base.AdBridgeBase;
import com.hz.bridge.cocoscreator.base.BridgeLogger;
import com.hz.bridge.cocoscreator.video.VideoAdManager;

/**
 * 激励广告接口桥接：Cocos Creator与Android交互
 */
public class VideoAdBridge {
    private static VideoAdManager adManager;
    private static String adListener;

    /**
     * Creates the manager on the first call from any entry point and returns that instance on
     * every later call.
     */
    private static VideoAdManager getAdManager() {
        if (adManager == null) {
            adManager = new VideoAdManager();
        }
        return adManager;
    }

    public static boolean isReady() {
        VideoAdManager adManager = getAdManager();
        if (adManager != null) {
            return adManager.isReady();
        }
        return false;
    }

    public static void setAutoPlay(boolean autoPlay) {
        AdBridgeBase adManager = getAdManager();
        if (adManager != null) {
            adManager.setAutoPlay(autoPlay);
        }
    }

    public static void setAdListener(String adListener) {
        BridgeLogger.debug("video setAdListener >>> "+adListener);
        VideoAdBridge.adListener = adListener;
    }

    public static void load() {
        VideoAdManager adManager = getAdManager();
        if (adManager != null) {
            // Copies the latest stored listener name into the manager right before loading; it is
            // null if setAdListener was never called.
            adManager.setAdListener(adListener);
            adManager.load();
        }
    }


    public static void setPlaceId(String placeId) {
        Log.d("jdoe","placeId ===>" + placeId);
        VideoAdManager adManager = getAdManager();
        if (adManager != null) {
            adManager.setPlaceId(placeId);
        }

    }

    public static void show() {
        VideoAdManager adManager = getAdManager();
        if (adManager != null) {
            adManager.show();
        }
    }
}
