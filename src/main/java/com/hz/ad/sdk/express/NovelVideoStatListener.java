/*
 * Wraps an AdEventListener, passing each event on while timing a novel video ad and reporting
 * timing nodes under the "novelVideo" tag. onAdShown stores the current time and the load duration
 * measured from AdBizStatManager's novel load time. onAdReplaced stores the ad info, starts the
 * show clock and reports the show node with that duration. Click, reward, completion, close and
 * dismissal each report the time elapsed since showTime before forwarding. Load and show errors
 * are forwarded first and then reported, while onAdShowFailed, onAdError and onAdSkipped only
 * forward.
 */
package com.hz.ad.sdk.express;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.ad.callback.AdEventListener;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdEventReporter;

/**
 * 小说视频监听器包装类，用于统计视频广告各节点耗时
 */
public class NovelVideoStatListener implements AdEventListener {
    /**
     * Every override checks this for null before forwarding, so the timing reports still run
     * without a wrapped listener.
     */
    private AdEventListener listener;
    private long timestamp;
    /**
     * Set by onAdShown and read by onAdReplaced; stays 0 if onAdReplaced comes first.
     */
    private long loadDuration;
    private AdInfo adInfo;
    /**
     * Never reset after it is set, so every later timing report in this instance measures from the
     * same start.
     */
    private long showTime;

    public NovelVideoStatListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards first, then timestamps; e.g. a novel load time of 5000 ms and now at 5600 ms gives
     * loadDuration 600.
     */
    @Override
    public void onAdShown() {
        if (this.listener != null) {
            this.listener.onAdShown();
        }
        // 记录当前时间
        timestamp = System.currentTimeMillis();
        // 统计广告加载时间
        long showTime = timestamp;
        long loadTime = AdBizStatManager.getInstance().getNovelLoadTime();
        this.loadDuration = showTime - loadTime;
    }

    /**
     * If no onAdReplaced has run, showTime becomes now, so the duration is about 0 and this call
     * fixes the start for later events.
     */
    @Override
    public void onAdClosed() {
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long closeTime = System.currentTimeMillis();
        long duration = closeTime - showTime;
        AdEventReporter.reportAdTiming(
                "novelVideo",
                adInfo,
                "HZ_AD_STAT_NODE_PLAY_END",
                duration,
                showTime,
                closeTime
        );
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
    }

    /**
     * Reports the close node with the same elapsed-time rule as onAdClosed, then forwards.
     */
    @Override
    public void onAdDismissed() {
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long closeTime = System.currentTimeMillis();
        long duration = closeTime - showTime;
        AdEventReporter.reportAdTiming(
                "novelVideo",
                adInfo,
                "HZ_AD_STAT_NODE_CLOSE",
                duration,
                showTime,
                closeTime
        );
        if (this.listener != null) {
            this.listener.onAdDismissed();
        }
    }

    /**
     * The show error is sent through reportAdSuccess with the error attached; placeId comes from
     * getPlaceId and is empty without ad info.
     */
    @Override
    public void onAdShowError(AdError2 error) {
        if (this.listener != null) {
            this.listener.onAdShowError(error);
        }
        // 上报错误事件
        String placeId = adInfo != null ? adInfo.getPlaceId() : "";
        String supplyChannelName = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        
        AdEventReporter.reportAdSuccess(
                "novelVideo",
                placeId,
                "novel",
                supplyChannelName,
                error
        );
    }

    /**
     * Must run after onAdShown for the reported loadDuration and timestamp to be set; it also
     * starts the clock used by every later timing event.
     */
    @Override
    public void onAdReplaced(AdInfo hzAdInfo) {
        adInfo = hzAdInfo;
        showTime = System.currentTimeMillis();
        // 上报展示节点耗时
        AdEventReporter.reportAdTiming(
                "novelVideo",
                adInfo,
                "HZ_AD_STAT_NODE_SHOW",
                this.loadDuration,
                AdBizStatManager.getInstance().getNovelLoadTime(),
                this.timestamp
        );
        if (this.listener != null) {
            this.listener.onAdReplaced(hzAdInfo);
        }
    }

    /**
     * Duration is measured from showTime to the click, e.g. a show at 10000 ms and a click at
     * 13500 ms reports 3500.
     */
    @Override
    public void onAdClicked() {
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long closeTime = System.currentTimeMillis();
        long duration = closeTime - showTime;
        AdEventReporter.reportAdTiming(
                "novelVideo",
                adInfo,
                "HZ_AD_STAT_NODE_CLICK",
                duration,
                showTime,
                closeTime
        );
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    /**
     * Reports the play-reward node, measured from showTime, before the wrapped listener sees the
     * reward.
     */
    @Override
    public void onAdRewarded() {
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long closeTime = System.currentTimeMillis();
        long duration = closeTime - showTime;
        AdEventReporter.reportAdTiming(
                "novelVideo",
                adInfo,
                "HZ_AD_STAT_NODE_PLAY_REWARD",
                duration,
                showTime,
                closeTime
        );
        if (this.listener != null) {
            this.listener.onAdRewarded();
        }
    }

    /**
     * placeId and the channel name stay empty strings unless onAdReplaced or setAdInfo ran
     * earlier.
     */
    @Override
    public void onAdLoadError(AdError2 error) {
        if (this.listener != null) {
            this.listener.onAdLoadError(error);
        }
        // 上报加载错误事件
        String placeId = adInfo != null ? adInfo.getPlaceId() : "";
        String supplyChannelName = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        AdEventReporter.reportAdSuccess(
                "novelVideo",
                placeId,
                "novel",
                supplyChannelName,
                error
        );
    }

    /**
     * Completion is reported under the HZ_AD_STAT_NODE_SKIP node, with elapsed time measured from
     * showTime.
     */
    @Override
    public void onAdCompleted() {
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long closeTime = System.currentTimeMillis();
        long duration = closeTime - showTime;
        AdEventReporter.reportAdTiming(
                "novelVideo",
                adInfo,
                "HZ_AD_STAT_NODE_SKIP",
                duration,
                showTime,
                closeTime
        );
        if (this.listener != null) {
            this.listener.onAdCompleted();
        }
    }

    // 设置广告信息
    public void setAdInfo(AdInfo hzAdInfo) {
        // Supplies ad info for error and timing reports before onAdReplaced runs.
        this.adInfo = hzAdInfo;
    }

    /**
     * This callback and the two after it only forward and report nothing.
     */
    @Override
    public void onAdShowFailed() {
        if (this.listener != null) {
            this.listener.onAdShowFailed();
        }
    }

    @Override
    public void onAdError(AdError2 adError) {
        if (this.listener != null) {
            this.listener.onAdError(adError);
        }
    }

    @Override
    public void onAdSkipped() {
        if (this.listener != null) {
            this.listener.onAdSkipped();
        }
    }
}
