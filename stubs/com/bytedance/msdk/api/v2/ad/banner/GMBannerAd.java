// Stand-in for the GroMore (Bytedance msdk) ad mediation SDK, which can't be had here (not served by Maven Central).
// Only the members this app calls. A banner never fills here: loadAd reports "no fill" to the
// load callback on the main thread, there is no banner view, and isReady stays false.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd {

    private final String adUnitId;
    private GMBannerAdListener listener;
    private boolean destroyed;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, final GMBannerAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && callback != null) {
                    callback.onAdFailedToLoad(AdError.noFill(adUnitId));
                }
            }
        });
    }

    public View getBannerView() {
        return null;
    }

    public boolean isReady() {
        return false;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return null;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
