/*
 * Wraps a BannerListener, passing each banner event on while recording timings and sending
 * statistics through AdEventReporter. onBannerLoaded stamps loadedTime and derives loadCost from
 * the manager's banner load start time. onAdReceived then stores the AdInfo, starts the show clock
 * and reports the show node with that cost. Focus loss and onClose report the time elapsed since
 * the show. Each forward checks for a null listener, so the wrapper also works with no listener at
 * all.
 */
package com.hz.ad.sdk.express;

import android.util.Log;

import app.sdk.core.callback.ResultCallback;
import com.hz.wzsdk.core.api.DataApi;

import com.hz.ad.sdk.api.banner.BannerListener;
import com.hz.ad.sdk.api.banner.BannerLoadListener;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdEventReporter;
import com.hz.ad.sdk.type.HZAdType;

public class FeedBannerAd implements BannerListener,BannerLoadListener {

    /**
     * Wall-clock milliseconds when onBannerLoaded ran; it stays zero until then, so a show
     * reported before any load carries zero as its end time.
     */
    private long loadedTime;

    /**
     * loadedTime minus the manager's banner load start: a start of 1000 and a load at 1450 give
     * 450 ms.
     */
    private long loadCost;

    /**
     * Set by onAdReceived; if it is zero or less, the close and focus-loss handlers set it to the
     * current time, which gives a duration of zero.
     */
    private long showTime;

    private AdInfo adInfo;

    private BannerListener listener;

    public FeedBannerAd(BannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(AdError2 error2) {
        if (listener != null) {
            listener.onAdLoaded(error2);
        }
        // These fall back to empty strings when no AdInfo has arrived yet, so the report is still
        // sent.
        String posId = adInfo != null ? adInfo.getNetworkPlacementId() : "";
        String platform = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        String requestId = adInfo != null ? adInfo.getRequestId() : "";
        AdEventReporter.reportAdSuccess("banner", posId, platform, requestId, error2);
    }

    @Override
    public void onAdClicked(AdError2 error) {
        if (listener != null) {
            listener.onAdClicked(error);
        }
        String posId = adInfo != null ? adInfo.getNetworkPlacementId() : "";
        String platform = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        String requestId = adInfo != null ? adInfo.getRequestId() : "";
        AdEventReporter.reportAdSuccess("banner", posId, platform, requestId, error);
    }

    @Override
    public void onReport() {
        // Records an event action before forwarding; the callback only logs whether it succeeded.
        DataApi.getInstance().addEventAction(6, "5", new ResultCallback() {
            @Override
            public void onFail(String errMsg) {
                Log.d("jdoe", "event fail ===>" + errMsg);
            }

            @Override
            public void onSuccess(String response) {
                Log.d("jdoe", "event success ===>" + response);
            }
        });
        if (listener != null) {
            listener.onReport();
        }
    }

    @Override
    public void onFocusChanged(boolean isFocus) {
        // Losing focus is reported as a click on the banner.
        if (!isFocus) {
            if (showTime <= 0L) {
                showTime = System.currentTimeMillis();
            }
            long now = System.currentTimeMillis();
            long duration = now - showTime;
            AdEventReporter.reportAdTiming(
                    "banner",
                    adInfo,
                    "HZ_AD_STAT_NODE_CLICK",
                    duration,
                    showTime,
                    now
            );
        }
        // Runs whether focus was gained or lost, so every focus change records an event action.
        onReport();
    }

    @Override
    public void onAdReceived(AdInfo adInfo) {
        this.adInfo = adInfo;
        this.showTime = System.currentTimeMillis();
        AdEventReporter.reportAdTiming(
                "banner",
                this.adInfo,
                "HZ_AD_STAT_NODE_SHOW",
                loadCost,
                AdBizStatManager.getInstance().getBannerLoadTime(),
                loadedTime
        );
        // Sends a second report keyed by the banner type index, in addition to the timing report
        // above.
        AdEventReporter.legacyReport(HZAdType.BANNER.indexOf(), this.adInfo);
        if (listener != null) {
            listener.onAdReceived(adInfo);
        }
    }

    @Override
    public void onClose() {
        if (showTime <= 0L) {
            showTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        long duration = now - showTime;
        AdEventReporter.reportAdTiming(
                "banner",
                adInfo,
                "HZ_AD_STAT_NODE_CLOSE",
                duration,
                showTime,
                now
        );
        if (listener != null) {
            listener.onClose();
        }
    }


    @Override
    public void onBannerLoaded() {
        if (listener != null) {
            listener.onBannerLoaded();
        }
        this.loadedTime = System.currentTimeMillis();
        // Relies on the manager's banner load time having been set before loading; otherwise the
        // cost is measured from whatever value it holds.
        this.loadCost = loadedTime - AdBizStatManager.getInstance().getBannerLoadTime();
    }

    /**
     * Lets the owner attach AdInfo before onAdReceived so that earlier reports carry placement and
     * request ids; onAdReceived replaces it.
     */
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
