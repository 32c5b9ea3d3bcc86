/*
 * Passes each banner and visibility callback on to the wrapped listener and reports splash timing
 * and error events to AdEventReporter. startTime is reset on each onLoadedInfo, and setVisible,
 * loadAd and show measure from it, or stamp it lazily when it is still 0. setAutoRefresh records
 * the load end and its duration against AdBizStatManager's splash load time, which the next
 * onLoadedInfo reports. onLoadError and setAdCallback both report the placement, network name and
 * request id, with empty strings when adInfo is missing.
 */
package com.hz.ad.sdk.express;

import android.util.Log;

import com.hz.ad.sdk.ad.banner.BannerManager;
import com.hz.ad.sdk.ad.banner.BannerVisibilityListener;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdEventReporter;

import app.sdk.core.callback.ResultCallback;
import com.hz.wzsdk.core.api.DataApi;

/**
 * 开屏广告交互分发
 */
public class SplashPresenter implements BannerManager, BannerVisibilityListener {

    /**
     * The wrapped listener; it may be null, so each forward checks it first.
     */
    private BannerManager bannerListener;
    private AdInfo adInfo;
    // 开屏广告展示的起始时间
    private long startTime;
    /**
     * Both are written only by setAutoRefresh and read by onLoadedInfo. If onLoadedInfo comes first, it
     * reports 0 for both.
     */
    private long loadEndTime;
    private long loadDuration;


    public SplashPresenter(BannerManager bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setVisible(boolean visible) {
        if (!visible) {
            // startTime stays 0 until onLoadedInfo, so an earlier report uses "now" and gets duration 0.
            if (startTime <= 0) {
                startTime = System.currentTimeMillis();
            }
            long endTime = System.currentTimeMillis();
            // Only hiding is timed. Both the hide and show paths then go through
            // onClicked for the duration event and forwarding.
            AdEventReporter.reportAdTiming("splash", this.adInfo, "HZ_AD_STAT_NODE_CLICK",
                    endTime - startTime, startTime, endTime);
        }
        onClicked();
    }

    @Override
    public void loadAd() {
        // Unlike show, this forwards before reporting. For example, with startTime 2000 set by
        // onLoadedInfo and loadAd at 5000, the skip event reports a duration of 3000.
        if (bannerListener != null) {
            bannerListener.loadAd();
        }
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        AdEventReporter.reportAdTiming("splash", this.adInfo, "HZ_AD_STAT_NODE_SKIP",
                endTime - startTime,
                startTime, endTime);
    }

    @Override
    public void onClicked() {
        // Sends action 6 with code "4". The callback only logs, and the listener is forwarded
        // without waiting for it.
        DataApi.getInstance().addEventAction(6,"4", new ResultCallback() {
            @Override
            public void onFail(String errMsg) {
                Log.d("adtrace" ,"event fail ===>"+errMsg);
            }

            @Override
            public void onSuccess(String message) {
                Log.d("adtrace" ,"event success ===>"+message);

            }
        });
        if (bannerListener != null) {
            bannerListener.onClicked();
        }
    }

    @Override
    public void show() {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        // The close event is reported before forwarding, using the same lazy start as setVisible
        // and loadAd.
        AdEventReporter.reportAdTiming("splash", this.adInfo, "HZ_AD_STAT_NODE_CLOSE",
                endTime - startTime, startTime, endTime);
        if (bannerListener != null) {
            bannerListener.show();
        }
    }

    @Override
    public void onLoadedInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        // Reset on every onLoadedInfo, so later durations measure from the most recent show.
        startTime = System.currentTimeMillis();
        // Unlike the other timing events, this one does not use startTime: the duration and end
        // come from setAutoRefresh, and the start from the splash load time.
        AdEventReporter.reportAdTiming("splash", this.adInfo, "HZ_AD_STAT_NODE_SHOW",
                loadDuration,
                AdBizStatManager.getInstance().getSplashLoadTime(), loadEndTime);
        if (bannerListener != null) {
            bannerListener.onLoadedInfo(adInfo);
        }
    }

    @Override
    public void setAutoRefresh(boolean show) {
        if (bannerListener != null) {
            bannerListener.setAutoRefresh(show);
        }
        // For example, a splash load time of 1000 and this call at 1800 give loadEndTime 1800 and
        // loadDuration 800.
        loadEndTime = System.currentTimeMillis();
        loadDuration = loadEndTime - AdBizStatManager.getInstance().getSplashLoadTime();
    }

    @Override
    public void onLoadError(AdError2 error) {
        if (bannerListener != null) {
            bannerListener.onLoadError(error);
        }
        String placementId = "";
        // requestID is always reassigned below, so an empty string, not null, is reported when
        // adInfo is missing.
        String requestID = null;
        if (adInfo != null) placementId = adInfo.getNetworkPlacementId();
        String adKey = (adInfo != null && adInfo.getNetworkType() != null) ? adInfo.getNetworkType().getName() : "";
        requestID = adInfo != null ? adInfo.getRequestId() : "";
        AdEventReporter.reportAdSuccess("splash", placementId, adKey, requestID, error);
    }

    @Override
    public void setAdCallback(AdError2 error) {
        // As in onLoadError, the listener is told first, and the report follows with fields read
        // from the current adInfo.
        if (bannerListener != null) {
            bannerListener.setAdCallback(error);
        }
        String placementId = "";
        String requestID = null;
        if (adInfo != null) placementId = adInfo.getNetworkPlacementId();
        String adKey = (adInfo != null && adInfo.getNetworkType() != null) ? adInfo.getNetworkType().getName() : "";
        requestID = adInfo != null ? adInfo.getRequestId() : "";
        // The report matches onLoadError exactly, with the same "splash" tag and fields, so the two
        // paths look the same in it.
        AdEventReporter.reportAdSuccess("splash", placementId, adKey, requestID, error);
    }
}
