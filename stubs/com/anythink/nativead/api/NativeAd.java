// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here (not served by Maven Central).
// A loaded native ad. No native ad ever fills here (ATNative.getNativeAd returns null), so the
// SDK never hands one out; one that exists anyway shows only the app's own layout.
package com.anythink.nativead.api;

import android.view.View;

public class NativeAd {

    private boolean nativeExpress;
    private ATNativeMaterial material;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeEventExListener eventListener;

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.eventListener = listener;
    }

    public boolean isNativeExpress() {
        return nativeExpress;
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    /** Puts the app's own layout (self-rendered ads) into the container; express ads bring none. */
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        if (view == null) {
            return;
        }
        view.removeAllViews();
        if (selfRenderView != null) {
            view.addView(selfRenderView);
        }
    }

    public void prepare(ATNativeAdView view, ATNativePrepareExInfo info) {
    }

    public void clear(ATNativeAdView view) {
        if (view != null) {
            view.removeAllViews();
        }
    }

    public void destory() {
        dislikeListener = null;
        eventListener = null;
    }
}
