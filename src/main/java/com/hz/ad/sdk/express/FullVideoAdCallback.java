/*
 * Wraps another AdManager for full-screen video ads, forwarding each callback to it when it is
 * non-null and reporting timing and success events through AdEventReporter. onAdLoaded stores the
 * AdInfo and starts the play clock in playStartTime. loadAd, setTimeout, setVisible(false) and
 * setDelay report the time elapsed on that clock, starting it themselves if it is unset. dismiss
 * records lastTimestamp and loadDuration, which onAdLoaded and close report later.
 */
package com.hz.ad.sdk.express;

import android.util.Log;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.ad.core.AdManager;
import com.hz.ad.sdk.ad.core.AdVisibilityListener;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdEventReporter;
import com.hz.ad.sdk.type.HZAdType;
import app.sdk.core.callback.ResultCallback;
import com.hz.wzsdk.core.api.DataApi;

public class FullVideoAdCallback implements AdManager, AdVisibilityListener {

    private AdManager listener;
    private AdInfo adInfo;
    /**
     * Epoch milliseconds when play started; 0 means unset.
     */
    private long playStartTime;
    /**
     * Set only in dismiss, together with lastTimestamp.
     */
    private long loadDuration;
    private long lastTimestamp;

    public FullVideoAdCallback(AdManager listener) {
        this.listener = listener;
    }

    @Override
    public void setRewardController(AdError2 error) {
        if (listener != null) {
            listener.setRewardController(error);
        }
        // Missing adInfo or network type falls back to empty strings, so the report is still sent
        // after forwarding.
        AdEventReporter.reportAdSuccess("fullVideo", adInfo != null ? adInfo.getNetworkPlacementId() : "", adInfo!=null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "", adInfo != null ? adInfo.getRequestId() : "", error);
    }

    @Override
    public void loadAd() {
        if (listener != null) {
            listener.loadAd();
        }
        // Same fallback as in setTimeout, so the duration is never measured from 0.
        if (playStartTime <= 0) {
            playStartTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        AdEventReporter.reportAdTiming("fullVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_END", now - playStartTime, playStartTime, now);
    }

    @Override
    public void setTimeout(long rewardTime) {
        // With no earlier onAdLoaded, the clock starts now, so the reported duration is 0 rather than
        // the whole epoch time.
        if (playStartTime <= 0) {
            playStartTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        AdEventReporter.reportAdTiming("fullVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_REWARD", now - playStartTime, playStartTime, now);
        if (listener != null) {
            // The listener gets the measured elapsed time, not rewardTime; e.g. a start of 10000
            // and now of 14000 pass 4000.
            listener.setTimeout(now - playStartTime);
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (!visible) {
            if (playStartTime <= 0) {
                playStartTime = System.currentTimeMillis();
            }
            long now = System.currentTimeMillis();
            AdEventReporter.reportAdTiming("fullVideo", adInfo, "HZ_AD_STAT_NODE_CLICK", now - playStartTime, playStartTime, now);
        }
        // Runs whether the ad became visible or hidden, so every setVisible call also posts the
        // destroy event.
        destroy();
    }

    @Override
    public void close() {
        // Reports what the last dismiss captured; a close with no earlier dismiss sends 0 for both
        // duration and timestamp.
        AdEventReporter.reportAdTiming("fullVideo", adInfo, "HZ_AD_STAT_NODE_SKIP", loadDuration, AdBizStatManager.getInstance().getFullVideoLoadTime(), lastTimestamp);
        if (listener != null) {
            listener.close();
        }
    }

    @Override
    public void destroy() {
        // The outcome is only logged, and destroy is forwarded right after posting without waiting
        // for onSuccess or onFail.
        DataApi.getInstance().addEventAction(6, "3", new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("ad_event", "event success ===>" + response);
            }

            @Override
            public void onFail(String errMsg) {
                Log.d("ad_event", "event fail ===>" + errMsg);
            }
        });
        if (listener != null) {
            listener.destroy();
        }
    }

    /**
     * Sets the ad data without starting the clock, so timing reports sent before onAdLoaded can
     * still carry it.
     */
    public void setAdInfo(AdInfo hzAdInfo) {
        this.adInfo = hzAdInfo;
    }

    @Override
    public void onAdLoaded(AdInfo hzAdInfo) {
        this.adInfo = hzAdInfo;
        // Each load restarts the clock, so later durations count from the most recent load.
        playStartTime = System.currentTimeMillis();
        AdEventReporter.reportAdTiming("fullVideo", adInfo, "HZ_AD_STAT_NODE_SHOW", loadDuration, AdBizStatManager.getInstance().getFullVideoLoadTime(), lastTimestamp);
        AdEventReporter.legacyReport(HZAdType.FULL_VIDEO.indexOf(), adInfo);
        if (listener != null) {
            listener.onAdLoaded(hzAdInfo);
        }
    }

    @Override
    public void setDelay(long fromShowTime) {
        if (playStartTime <= 0) {
            playStartTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        AdEventReporter.reportAdTiming("fullVideo", adInfo, "HZ_AD_STAT_NODE_CLOSE", now - playStartTime, playStartTime, now);
        if (listener != null) {
            // As in setTimeout, fromShowTime is ignored and the measured elapsed time is passed
            // on.
            listener.setDelay(now - playStartTime);
        }
    }

    @Override
    public void onLoadFailed(AdError2 error) {
        if (listener != null) {
            listener.onLoadFailed(error);
        }
        // The failure is forwarded before reporting, with the same empty-string fallbacks as
        // setRewardController.
        AdEventReporter.reportAdSuccess("fullVideo", adInfo != null ? adInfo.getNetworkPlacementId() : "", adInfo!=null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "", adInfo != null ? adInfo.getRequestId() : "", error);
    }

    @Override
    public void dismiss() {
        if (listener != null) {
            listener.dismiss();
        }
        lastTimestamp = System.currentTimeMillis();
        // loadDuration is the gap from the recorded full-video load time to this dismiss; e.g. a
        // load time of 1000 and a dismiss at 3500 give 2500. Both fields stay 0 in the reports
        // from onAdLoaded and close until a dismiss has run.
        loadDuration = lastTimestamp - AdBizStatManager.getInstance().getFullVideoLoadTime();
    }

    @Override
    public void reset() {
        if (listener != null) {
            // Only forwards; the clock and dismiss fields keep their values across a reset.
            listener.reset();
        }
    }
}
