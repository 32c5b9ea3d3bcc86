package com.hz.bridge.cocoscreator.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.api.banner.BannerListener;
import com.hz.bridge.cocoscreator.base.AdBridgeBase;
import com.hz.bridge.cocoscreator.base.BridgeLogger;
import com.hz.bridge.cocoscreator.base.BridgeUtils;
import com.hz.wzsdk.core.api.DataApi;

import ads.adapter.impl.BannerAdProxy;

import app.sdk.core.callback.ResultCallback;

/**
 * The game's banner: one banner from the app's banner ads, shown at the bottom of the game's
 * screen; each ad event is passed to the game's function for it (BannerLoaded, BannerLoadFail,
 * BannerShow, BannerClick, BannerClose).
 */
public class AdSdkImpl extends AdBridgeBase {

    private BannerAdProxy ad;
    private FrameLayout container;
    private boolean loaded;
    private String tag;
    private String scene;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public boolean hasAd() {
        return ad != null && (loaded || ad.isReady());
    }

    @Override
    public void loadAd() {
        BridgeUtils.execute(() -> {
            if (ad != null) {
                ad.destroy();
            }
            loaded = false;
            ad = new BannerAdProxy(BridgeUtils.getActivity(), getPlaceId());
            // The platform banners report: onBannerLoaded = loaded, onAdClicked(error) = load
            // failed, onAdReceived = shown, onReport = clicked, onClose = closed.
            ad.setListener(new BannerListener() {
                @Override
                public void onAdClicked(AdError2 error) {
                    BridgeLogger.log("banner load fail >> " + error.getErrorMsg());
                    loaded = false;
                    releaseAd();
                    handleEvent("BannerLoadFail");
                }

                @Override
                public void onClose() {
                    hide();
                    handleEvent("BannerClose");
                }

                @Override
                public void onAdReceived(AdInfo info) {
                    handleEvent("BannerShow");
                }

                @Override
                public void onReport() {
                    handleEvent("BannerClick");
                }

                @Override
                public void onAdLoaded(AdError2 error) {
                    BridgeLogger.log("banner show fail >> " + (error == null ? "" : error.getErrorMsg()));
                }

                @Override
                public void onBannerLoaded() {
                    loaded = true;
                    handleEvent("BannerLoaded");
                    notifyAdLoaded();
                }
            });
            ad.load();
        });
    }

    /** Puts the banner at the bottom of the game's screen. */
    @Override
    public void show() {
        BridgeUtils.runOnUiThread(() -> {
            Activity activity = BridgeUtils.getActivity();
            View view = ad == null ? null : ad.getView();
            if (activity == null || view == null || !hasAd()) {
                BridgeLogger.log("banner show: no banner loaded");
                handleEvent("BannerLoadFail");
                return;
            }
            if (container == null) {
                container = new FrameLayout(activity);
                container.setBackgroundColor(Color.TRANSPARENT);
            }
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            container.removeAllViews();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            activity.addContentView(container, params);
            container.setVisibility(View.VISIBLE);
        });
    }

    public void hide() {
        BridgeUtils.runOnUiThread(() -> {
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        });
    }

    public void destroy() {
        BridgeUtils.runOnUiThread(() -> {
            if (container != null && container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            container = null;
            if (ad != null) {
                ad.destroy();
                ad = null;
            }
            loaded = false;
        });
    }

    /** Reports a banner event of the game (type, with its extra value) to the app's event log. */
    public void trackEvent(String type, int extend) {
        DataApi.getInstance().addEventAction(extend, type + (scene == null ? "" : "#" + scene), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                BridgeLogger.log("banner event " + type + " (" + tag + ") recorded");
            }

            @Override
            public void onFail(String errorMsg) {
                BridgeLogger.log("banner event " + type + " (" + tag + ") not recorded: " + errorMsg);
            }
        });
    }
}
