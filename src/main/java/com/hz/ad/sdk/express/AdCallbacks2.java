/*
 * Passes banner ad events on to a BannerCallback while timing them and reporting them through
 * AdEventReporter. onEcpm records the current time and the load duration measured from
 * AdBizStatManager's voice load time. onLoaded stores the ad info, starts the show clock and
 * reports that duration. onRewardVerified fills in ad info fields and reports the time elapsed
 * since onLoaded. The fields are shared across calls, so the expected order is onEcpm, then
 * onLoaded, then onRewardVerified; if onLoaded comes first, its report carries zero for
 * loadDuration and timestamp.
 */
package com.hz.ad.sdk.express;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.api.platform.BannerCallback;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdEventReporter;

public class AdCallbacks2 {
    private BannerCallback listener;
    private long timestamp;
    /**
     * Set by onEcpm as the gap between the recorded voice load time and that call, then read by
     * onLoaded.
     */
    private long loadDuration;
    private AdInfo adInfo;
    /**
     * Start of the show interval, set by onLoaded; if it is still 0, onRewardVerified sets it to
     * its own time and reports a duration near 0.
     */
    private long showTime;

    public AdCallbacks2(BannerCallback listener) {
        this.listener = listener;
    }

    /**
     * A load error reaches the callback as onShowError, then is reported; placeId and the channel
     * name are empty strings until ad info is set.
     */
    public void onLoadError(AdError2 error) {
        if (this.listener != null) {
            this.listener.onShowError(error);
        }
        // 上报错误事件
        String placeId = adInfo != null ? adInfo.getNetworkPlacementId() : "";
        String supplyChannelName = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        AdEventReporter.reportAdError("加载广告错误",
                placeId, supplyChannelName,
                error);
    }

    public void onPlayReward() {
        if (this.listener != null) {
            this.listener.onComplete();
        }
    }

    /**
     * Forwards to onError, then reports with the same empty-string fallbacks when no ad info is
     * set.
     */
    public void onShowFailed(AdError2 error) {
        if (this.listener != null) {
            this.listener.onError(error);
        }
        // 上报错误事件
        String placeId = adInfo != null ? adInfo.getNetworkPlacementId() : "";
        String supplyChannelName = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        AdEventReporter.reportAdError("展示广告失败错误",
                placeId, supplyChannelName,
                error);
    }

    /**
     * Needs adInfo from onLoaded or setAdInfo, and rewardAmount must parse as a double; it is
     * multiplied by 1000 before being stored as ecpm, so "2" becomes "2000.0".
     */
    public void onRewardVerified(String requestId, String tagId, String rewardAmount) {
        adInfo.setRequestId(requestId);
        adInfo.setTransId(tagId);
        adInfo.setEcpm(String.valueOf((Double.parseDouble(rewardAmount) * 1000)));
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long closeTime = System.currentTimeMillis();
        long duration = closeTime - showTime;
        AdEventReporter.reportVoiceAd(
                adInfo,
                "4",
                tagId,
                duration,
                showTime,
                closeTime
        );
        if (this.listener != null) {
            this.listener.setRewardInfo(requestId, tagId, rewardAmount);
        }
    }

    /**
     * Forwards the eCPM to onShow first, then stores now as timestamp and the time elapsed since
     * the voice load time, e.g. a load at 1000 ms and now at 1800 ms gives loadDuration 800; the
     * local showTime leaves the field unchanged.
     */
    public void onEcpm(String eCPM) {
        if (this.listener != null) {
            this.listener.onShow(eCPM);
        }
        // 记录当前时间
        timestamp = System.currentTimeMillis();
        // 统计广告加载时间
        long showTime = timestamp;
        long loadTime = AdBizStatManager.getInstance().getVoiceLoadTime();
        this.loadDuration = showTime - loadTime;
    }

    /**
     * Starts the show clock before reporting, so later reward reports measure from here; the
     * report uses loadDuration and timestamp from the latest onEcpm.
     */
    public void onLoaded(AdInfo hzAdInfo) {
        adInfo = hzAdInfo;
        showTime = System.currentTimeMillis();
        // 上报加载成功节点耗时
        AdEventReporter.reportVoiceAd(
                adInfo,
                "1",
                "",
                this.loadDuration,
                AdBizStatManager.getInstance().getVoiceLoadTime(),
                this.timestamp
        );
        if (this.listener != null) {
            this.listener.onLoaded(hzAdInfo);
        }
    }

    /**
     * Lets error reports and onRewardVerified use ad info before onLoaded runs.
     */
    public void setAdInfo(AdInfo hzAdInfo) {
        this.adInfo = hzAdInfo;
    }
}
