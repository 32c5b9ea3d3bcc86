/*
 * Passes each layout and interaction callback on to the wrapped controller and sends stat events
 * to AdEventReporter under the "nativeExpress" tag. The field showTime is shared state: onShow
 * stamps it, and refresh and setVisible report the time elapsed since then. If either of those
 * runs with no earlier show, it stamps "now", so its duration comes out near 0. adInfo comes from
 * setAdInfo or onShow, may still be null, and is read by every report.
 */
package com.hz.ad.sdk.express;

import android.util.Log;

import com.hz.ad.sdk.ad.render.AdInteractionListener;
import com.hz.ad.sdk.ad.render.AdLayoutController;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdEventReporter;
import com.hz.ad.sdk.type.HZAdType;

import app.sdk.core.callback.ResultCallback;
import com.hz.wzsdk.core.api.DataApi;

/**
 * 广告交互分发
 *
 */
public class AdPresenter implements AdLayoutController, AdInteractionListener {

    /**
     * The wrapped controller; it may be null, so each forward checks it first.
     */
    private AdLayoutController layoutListener;
    private AdInfo adInfo;
    /**
     * Epoch milliseconds of the latest onShow; 0 means no show has been seen yet.
     */
    private long showTime;

    public AdPresenter(AdLayoutController listener) {
        this.layoutListener = listener;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setScale(float width, float height) {
        // The cost is computed here and in onError, and onShow reads it back through
        // getInfoFlowCost.
        AdBizStatManager.getInstance().computeInfoFlowCost();
        if (layoutListener != null) {
            layoutListener.setScale(width, height);
        }
    }

    @Override
    public void refresh() {
        // For example, a show at 1000 and a refresh at 4000 report a duration of 3000 with start
        // 1000 and end 4000.
        if (showTime <= 0) showTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        AdEventReporter.reportAdTiming("nativeExpress", adInfo, "HZ_AD_STAT_NODE_CLOSE", endTime - showTime, showTime, endTime);
        if (layoutListener != null) {
            layoutListener.refresh();
        }
    }

    @Override
    public void onShow(AdInfo adInfo) {
        this.adInfo = adInfo;
        if (layoutListener != null) {
            layoutListener.onShow(adInfo);
        }
        // The stamp is taken after forwarding and renewed on every show, so later durations run
        // from the most recent show.
        showTime = System.currentTimeMillis();
        AdEventReporter.reportAdTiming("nativeExpress", this.adInfo, "HZ_AD_STAT_NODE_SHOW",
                AdBizStatManager.getInstance().getInfoFlowCost(),
                AdBizStatManager.getInstance().getInfoFlowLoadTime(),
                AdBizStatManager.getInstance().getInfoFlowEndTime());
        // A second, legacy report sent with the feed ad type's index.
        AdEventReporter.legacyReport(HZAdType.FEED.indexOf(), this.adInfo);
    }

    @Override
    public void onError(AdError2 error) {
        AdBizStatManager.getInstance().computeInfoFlowCost();
        if (layoutListener != null) {
            layoutListener.onError(error);
        }
        // When adInfo or its network type is null, empty strings take their place, so the report
        // is still sent.
        String placementId = (adInfo != null) ? adInfo.getNetworkPlacementId() : "";
        String adKey = (adInfo != null && adInfo.getNetworkType() != null) ? adInfo.getNetworkType().getName() : "";
        String requestID = adInfo != null ? adInfo.getRequestId() : "";
        AdEventReporter.reportAdSuccess("nativeExpress", placementId,
                adKey, requestID, error);
    }

    @Override
    public void release() {
        // Sends action 6 with code "11". The callback only logs the result, and forwarding below
        // does not wait for it.
        DataApi.getInstance().addEventAction(6,"11", new ResultCallback() {
            @Override
            public void onFail(String errMsg) {
                Log.d("feed" ,"event fail ===>"+errMsg);
            }

            @Override
            public void onSuccess(String message) {
                Log.d("feed" ,"event success ===>"+message);

            }
        });
        if (layoutListener != null) {
            layoutListener.release();
        }
    }

    @Override
    public void setVisible(boolean isClose) {
        // Only the isClose false path is timed, while release runs in both cases.
        if (!isClose) {
            if (showTime <= 0) showTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();
            AdEventReporter.reportAdTiming("nativeExpress", adInfo, "HZ_AD_STAT_NODE_CLICK", endTime - showTime, showTime, endTime);
        }
        release();
    }
}
