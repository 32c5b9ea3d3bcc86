/*
 * Lets script drive one lazily created NativeExpressBridge that every static call shares, so state
 * such as the place id persists between calls. The listener name given to setAdListener is only
 * stored here and is copied into the manager when load runs. A listener change therefore reaches
 * the manager only on the next load. Place id, auto-play, show, showAt and remove are forwarded to
 * the manager at once.
 */
package com.hz.bridge.cocoscreator;

import com.hz.bridge.cocoscreator.base.AdBridgeBase;
import com.hz.bridge.cocoscreator.base.BridgeLogger;
import com.hz.bridge.cocoscreator.ad.NativeExpressBridge;

/**
 * 原生广告接口桥接：Cocos Creator与Android交互
 */
public class NativeAdBridge {
    private static NativeExpressBridge adManager;
    /**
     * Held here because setAdListener never touches the manager; it is pushed to the manager at
     * the start of every load and is null until script sets it.
     */
    private static String adListener;

    /**
     * Creates the manager on first use from any entry point, including isReady, and returns that
     * same instance afterwards.
     */
    private static NativeExpressBridge getAdManager() {
        if (adManager == null) {
            adManager = new NativeExpressBridge();
        }
        return adManager;
    }

    public static boolean isReady() {
        NativeExpressBridge adManager = getAdManager();
        if (adManager != null) {
            return adManager.isReady();
        }
        return false;
    }

    public static void setAdListener(String adListener) {
        BridgeLogger.debug("native setAdListener");
        NativeAdBridge.adListener = adListener;
    }

    public static void remove() {
        BridgeLogger.debug("native remove");
        NativeExpressBridge adManager = getAdManager();
        if (adManager != null) {
            adManager.removeNativeExpress();
        }
    }

    public static void load() {
        BridgeLogger.debug("native load");
        NativeExpressBridge adManager = getAdManager();
        if (adManager != null) {
            // Re-applies the stored listener before each load, so the most recent setAdListener
            // value is the one in effect for this load.
            adManager.setAdListener(adListener);
            adManager.load();
        }
    }

    public static void show() {
        BridgeLogger.debug("native show");
        NativeExpressBridge adManager = getAdManager();
        if (adManager != null) {
            adManager.show();
        }
    }

    public static void setAutoPlay(boolean autoPlay) {
        AdBridgeBase adManager = getAdManager();
        if (adManager != null) {
            adManager.setAutoPlay(autoPlay);
        }
    }

    /**
     * 传参显示
     */
    public static void showAt(int posNum) {
        BridgeLogger.debug("native show ===>" + posNum);
        NativeExpressBridge adManager = getAdManager();
        if (adManager != null) {
            adManager.showNativeExpress(posNum);
        }
    }

    /**
     * set setPlaceId String.
     */
    public static void setPlaceId(String placeId) {
        BridgeLogger.debug("native setPlaceId ===>" + placeId);
        NativeExpressBridge adManager = getAdManager();
        if (adManager != null) {
            adManager.setPlaceId(placeId);
        }
    }
}
