/*
 * Wraps a fullscreen listener so that interstitial ad callbacks are passed on to it while timing
 * and result events are reported. onAdLoaded stores the ad info and a start time, and onAdShown
 * stores the show time and its delay from the manager's recorded load time. Close, click, skip and
 * failed-result callbacks each report the time elapsed since that start. All callbacks share
 * adInfo and startTime, and each forwards to the wrapped listener only when it is non-null.
 */
package com.hz.ad.sdk.express;

import android.util.Log;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.api.fullscreen.FullscreenCallback;
import com.hz.ad.sdk.api.fullscreen.FullscreenListener;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdEventReporter;
import com.hz.ad.sdk.type.HZAdType;
import app.sdk.core.callback.ResultCallback;
import com.hz.wzsdk.core.api.DataApi;

public class InterstitialAdTracker implements FullscreenListener, FullscreenCallback {

    /**
     * May be null; every forwarding call checks for this first.
     */
    private FullscreenListener listener;
    private AdInfo adInfo;
    /**
     * Wall-clock milliseconds set in onAdLoaded; it stays 0 until then, and several callbacks fill
     * it in on demand.
     */
    private long startTime;
    private long timestamp;
    private long showDelay;

    public InterstitialAdTracker(FullscreenListener fullscreenListener) {
        listener = fullscreenListener;
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        this.adInfo = adInfo;
        startTime = System.currentTimeMillis();
        // showDelay and timestamp are set only in onAdShown, so they are 0 here until a show has
        // happened, and later hold the most recent show's values.
        AdEventReporter.reportAdTiming("interstitial", this.adInfo, "HZ_AD_STAT_NODE_SHOW", showDelay, AdBizStatManager.getInstance().getInterstitialLoadTime(), timestamp);
        AdEventReporter.legacyReport(HZAdType.INTERSTITIAL.indexOf(), this.adInfo);
        if (listener != null) {
            listener.onAdLoaded(adInfo);
        }


    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
        // Without a prior load, startTime becomes now, so the reported duration is about 0 instead
        // of the whole epoch; e.g. loaded at 1000 and closed at 4000 gives 3000. The fallback
        // value sticks, so later callbacks measure from it.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        AdEventReporter.reportAdTiming("interstitial", adInfo, "HZ_AD_STAT_NODE_PLAY_END", endTime - startTime, startTime, endTime);

    }

    @Override
    public void onAdShown() {
        if (listener != null) {
            listener.onAdShown();
        }
        timestamp = System.currentTimeMillis();
        // With a recorded load time of 5000 and a show at 7500, showDelay is 2500; both values are
        // read by the next onAdLoaded.
        showDelay = timestamp - AdBizStatManager.getInstance().getInterstitialLoadTime();

    }

    @Override
    public void onAdClicked() {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        AdEventReporter.reportAdTiming("interstitial", adInfo, "HZ_AD_STAT_NODE_CLOSE", endTime - startTime, startTime, endTime);
        if (listener != null) {
            listener.onAdClicked();
        }

    }

    @Override
    public void onResult(boolean success) {
        // Only a failed result reports timing; success goes straight on.
        if (!success) {
            if (startTime <= 0) {
                startTime = System.currentTimeMillis();
            }
            long endTime = System.currentTimeMillis();
            AdEventReporter.reportAdTiming("interstitial", adInfo, "HZ_AD_STAT_NODE_CLICK", endTime - startTime, startTime, endTime);

        }
        // Both outcomes continue here, so the listener receives onAdReady even when the result
        // failed.
        onAdReady();

    }

    @Override
    public void onAdReady() {
        // The callback only logs the outcome; success or failure here does not change whether the
        // listener is notified below.
        DataApi.getInstance().addEventAction(6, "6", new ResultCallback() {
            @Override
            public void onFail(String msg) {
                Log.d("插屏", "event fail ===>" + msg);
            }

            @Override
            public void onSuccess(String result) {
                Log.d("插屏", "event success ===>" + result);
            }
        });

        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    public void onAdError(AdError2 adError) {
        if (listener != null) {
            listener.onAdError(adError);
        }
        // An error before any ad info is set yields empty strings for all three fields instead of
        // a null dereference.
        String placementId = adInfo != null ? adInfo.getNetworkPlacementId() : "";
        String source = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        String transId = adInfo != null ? adInfo.getRequestId() : "";
        AdEventReporter.reportAdSuccess("interstitial", placementId, source, transId, adError);
    }

    /**
     * Lets callers supply ad info before onAdLoaded so errors can report placement details;
     * onAdLoaded later overwrites it.
     */
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void onSkip() {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        AdEventReporter.reportAdTiming("interstitial", adInfo, "HZ_AD_STAT_NODE_SKIP", endTime - startTime, startTime, endTime);

        if (listener != null) {
            listener.onSkip();
        }


    }

    @Override
    public void onAdRewarded(AdError2 adError) {
        if (listener != null) {
            listener.onAdRewarded(adError);
        }

        // Same null-safe field extraction and report call as onAdError, run after forwarding.
        String placementId = adInfo != null ? adInfo.getNetworkPlacementId() : "";
        String source = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        String transId = adInfo != null ? adInfo.getRequestId() : "";
        AdEventReporter.reportAdSuccess("interstitial", placementId, source, transId, adError);
    }
}
