/*
 * Connects a native express ad to a Cocos Creator game script. loadAd builds a fresh
 * AdPlatformAdapter on the UI thread and starts a load. Its listener stores the returned renderers
 * and reports success or failure to JavaScript through evalString on the game thread.
 * showNativeExpress puts the first renderer's view in a bottom-centred container added to the
 * activity. Showing clears nativeAds, so hasAd stays false until the next successful load.
 * removeNativeExpress detaches the container and starts a new load at once.
 */
package com.hz.bridge.cocoscreator.ad;

import ads.adapter.impl.AdPlatformAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.render.AdLoadListener;
import com.hz.ad.sdk.ad.render.AdRenderer;
import com.hz.bridge.cocoscreator.base.AdBridgeBase;
import com.hz.bridge.cocoscreator.base.BridgeLogger;
import com.hz.bridge.cocoscreator.base.BridgeUtils;
import com.hz.sdk.core.utils.DensityUtils2;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeExpressBridge extends AdBridgeBase {

    /**
     * The activity is read once, when the bridge is constructed, and every adapter and container
     * is built with it.
     */
    private Activity activity = BridgeUtils.getActivity();
    private AdPlatformAdapter nativeExpressAd;
    private boolean adLoaded;
    /**
     * A single container is reused across shows and is moved to a new parent each time.
     */
    private FrameLayout adContainer;
    /**
     * Renderers from the last successful load; null before any load and again after a show uses
     * them.
     */
    private List<AdRenderer> nativeAds;

    @Override
    public boolean hasAd() {
        // True only when a load has delivered at least one renderer that has not been shown yet.
        return nativeAds != null && nativeAds.size() > 0;
    }

    @Override
    public void loadAd() {
        BridgeUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The previous adapter is destroyed before createAd overwrites the field; load
                // must come after createAd because that is where the listener is attached.
                if (nativeExpressAd != null) {
                    nativeExpressAd.destroy();
                }
                createAd();
                nativeExpressAd.load();
            }
        });
    }

    public void removeNativeExpress() {
        BridgeLogger.log("removeNativeExpress");
        BridgeUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null container means nothing was ever shown, so there is nothing to detach and
                // no reload starts.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    if (adContainer.getParent() != null) {
                        ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                    }
                    // Reloads right after removal so a new ad can be ready for the next show.
                    loadAd();
                } else {
                    BridgeLogger.log("removeNativeExpress >>> no native express need to be removed ");
                }
            }
        });
    }

    public void showNativeExpress(final int bottomMargin) {
        BridgeLogger.log("showNativeExpress: " + bottomMargin);
        BridgeUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Returns without any callback when no renderers are waiting.
                if (!hasAd()) return;

                if (nativeExpressAd == null && nativeAds == null && nativeAds.size() <= 0) {
                    BridgeLogger.log("showNativeExpress error "
                            + " ..you must call loadRewardVideo first");
                    if (isListening("NativeExpressLoadFail")) {
                        BridgeUtils.runOnGameThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeExpressLoadFail") + "();");
                            }
                        });
                    }
                    return;
                }

                // The loaded ad is about to be used up, so the loaded flag is cleared.
                adLoaded = false;
                if (adContainer == null) {
                    adContainer = new FrameLayout(activity);
                }
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(DensityUtils2.dp2px(activity, 320.0F),
                                DensityUtils2.dp2px(activity, 280.0F));
                // Zero keeps the default margin; any other value is used as raw pixels, with no dp
                // conversion.
                if (bottomMargin != 0) {
                    params.bottomMargin = bottomMargin;
                }

                params.gravity = Gravity.BOTTOM | Gravity.CENTER;

                // The container is detached first because Android throws when adding a view that
                // already has a parent.
                if (adContainer.getParent() != null) {
                    ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                }
                adContainer.removeAllViews();
                adContainer.setBackgroundColor(Color.TRANSPARENT);
                activity.addContentView(adContainer, params);
                // Only the first renderer is displayed; any others in the list are dropped when
                // the field is cleared.
                adContainer.addView(nativeAds.get(0).getView());

                // Clearing the list makes hasAd false, so the same view cannot be added again; a
                // new load is needed before the next show.
                nativeAds = null;
            }
        });
    }

    public void createAd() {
        // Each call makes a new adapter for the current placement with the fixed "game" string;
        // the listener must be set before load is called.
        nativeExpressAd = new AdPlatformAdapter(activity, getPlacementId(), "game");
        nativeExpressAd.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoadFailed(AdError2 adError) {
                BridgeLogger.log("onNativeExpressAdLoadFail ..adError:" + adError.getErrorMsg());

                hideContainer();

                // The script is notified only if it registered for this event, and adLoaded is
                // changed on the game thread with the callback.
                if (isListening("NativeExpressLoadFail")) {
                    BridgeUtils.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            adLoaded = false;
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeExpressLoadFail") + "();");
                        }
                    });
                }
            }

            @Override
            public void onAdsLoaded(List<AdRenderer> list) {
                BridgeLogger.log("onNativeExpressAdLoaded ..");

                // The state is reset before the new renderers are stored.
                resetState();

                nativeAds = list;
                if (list != null && list.size() > 0) {
                    if (isListening("NativeExpressLoaded")) {
                        BridgeUtils.runOnGameThread(new Runnable() {
                            @Override
                            public void run() {
                                adLoaded = true;
                                Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeExpressLoaded") + "();");
                            }
                        });
                    }
                } else {
                    // An empty result is reported as a load failure
                    onAdLoadFailed(new AdError2("0", "no ad", "", ""));
                }
            }
        });
    }

    @Override
    public void handleEvent(String eventName) {
        super.handleEvent(eventName);
    }

    public void show() {
        // Shows with no bottom margin, so the container sits on the bottom edge.
        showNativeExpress(0);
    }
}
