/*
 * Collects ad business records, stores them locally and sends them in batches through
 * AdActStatRequest, using one shared instance. reportAdBizInfo and cacheAdBizInfo check a record
 * and save it. reportAdBizInfo then tries to start a batch through onCacheReady, while
 * uploadStatsWithSource starts one directly and also fills in capSign. A batch starts only when
 * none is in flight, at least 1000 ms have passed since lastWriteTime, no ad is loading and a
 * token is present; the sending itself runs inside runAsync. The inherited enabled flag marks a
 * batch in flight and is cleared on success, on an empty or declined batch, or when
 * uploadWithRetry gives up. The class also keeps plain per-ad-type load timestamps and a map of
 * limit values with getters and setters.
 */
package com.hz.ad.sdk.report;

import android.text.TextUtils;

import com.hz.ad.sdk.lifecycle.StoragePaths;
import com.hz.ad.sdk.net.model.AdBizInfo;
import com.hz.ad.sdk.stat.request.AdActStatRequest;
import com.hz.ad.sdk.stat.base.BaseAnalysisManager;
import com.hz.sdk.core.http.ResultCallback;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.HzLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdBizStatManager extends BaseAnalysisManager {
    private static AdBizStatManager instance;

    /**
     * Shared by all batches: it counts resend attempts in uploadWithRetry and goes back to 0 after
     * a success or after giving up.
     */
    private int retryCount;

    /**
     * These timestamps are only stored and returned, except infoFlowLoadTime, which
     * computeInfoFlowCost reads as the start of its interval.
     */
    private long splashLoadTime;
    private long novelLoadTime;
    private long bannerLoadTime;
    private long rewardVideoLoadTime;
    private long feedLoadTime;
    private long infoFlowLoadTime;
    private long infoFlowEndTime;
    private long infoFlowCost;
    private long voiceLoadTime;

    private long interstitialLoadTime;
    private long fullVideoLoadTime;

    /**
     * Holds a limit per ad type; a second setLimitConfig for the same type replaces the first.
     */
    private Map<Integer, Integer> limitConfigs = new HashMap<>();

    /**
     * Creates the single instance on the first call and holds the class lock for both the null
     * check and the return, so concurrent first callers get the same object.
     */
    public static AdBizStatManager getInstance() {
        synchronized (AdBizStatManager.class) {
            if (instance == null) {
                synchronized (AdBizStatManager.class) {
                    instance = new AdBizStatManager();
                }
            }
            return instance;
        }
    }

    @Override
    protected int getCacheSeconds() {
        return 1;
    }

    @Override
    protected File getLogFile() {
        // Both file names differ from the ones AdPlatStatManager uses in the same directory, so
        // the two managers keep separate files.
        return new File(StoragePaths.getBizAdDir(), "adBizStat.bat");
    }

    @Override
    protected File getTempFile() {
        return new File(StoragePaths.getBizAdDir(), "adBizStatTmp.bat");
    }

    /**
     * A record needs a non-empty adId and action, or it is dropped. AdReportManager is asked
     * to upload before validation, so that runs even for a dropped record. While a batch is in
     * flight the record is only saved and goes out with a later batch.
     */
    public synchronized void reportAdBizInfo(AdBizInfo adBizInfo) {
        AdErrorReporter.getInstance().reportError(null);
        if (adBizInfo != null && !TextUtils.isEmpty(adBizInfo.adId)
                && !TextUtils.isEmpty(adBizInfo.node)) {
            // When uploadEnabled is false, a valid record is dropped without being saved.
            if (!uploadEnabled) {
                return;
            }
            saveBizInfo(adBizInfo);
            if (enabled) {
                return;
            }
            // onCacheReady applies its own gate, so this call may still send nothing, for example
            // within 1000 ms of the last success; the saved record then waits for a later trigger.
            onCacheReady();
        }
    }

    /**
     * Uses the same checks as reportAdBizInfo but never starts a batch and never calls the error
     * reporter; the record goes out with the next batch started by reportAdBizInfo,
     * uploadStatsWithSource or onCacheReady.
     */
    public synchronized void cacheAdBizInfo(AdBizInfo adBizInfo) {
        if (adBizInfo != null && !TextUtils.isEmpty(adBizInfo.adId)
                && !TextUtils.isEmpty(adBizInfo.node)) {
            if (!uploadEnabled) {
                return;
            }
            saveBizInfo(adBizInfo);
        }
    }

    /**
     * Called only from the catch blocks, on the worker thread that built the batch. Because of the
     * pre-increment, retryCount 0 becomes 1 and resends, 1 becomes 2 and resends, and 2 becomes 3
     * and stops, so there are at most two resends after the first failure.
     */
    private void uploadWithRetry(final JSet<AdBizInfo> infoSet, final List<AdBizInfo> list) {
        if (++retryCount < 3) {
        } else {
            // Giving up clears the in-flight flag and resets the shared counter to zero. A
            // successful resend does both as well.
            enabled = false;
            retryCount = 0;
            return;
        }
        try {
            // Blocks the runAsync worker for 2 seconds before each resend; an interrupt is only
            // printed and the resend still happens.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            // Resends the same infoSet built for the failed attempt; only an exception thrown
            // while building or posting the request leads back here, because the callback handles
            // only success.
            new AdActStatRequest(infoSet)
                    .postDefault("YOUR_AD_BIZ_STAT_KEY",
                            new ResultCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    HzLog.debug2("[stat] ad biz response, success: " + result);
                                    lastWriteTime = System.currentTimeMillis();
                                    saveBizInfoList(list);
                                    retryCount = 0;
                                    enabled = false;
                                }
                            });
        } catch (Throwable e) {
            HzLog.error3("[stat] ad biz request node fail", e);
            // The retryCount check at the top limits how deep this recursion goes.
            uploadWithRetry(infoSet, list);
        }
    }

    /**
     * Works like onCacheReady but fills in capSign on records that lack one. Records that
     * already have a URL keep it. The gate needs four things: no batch in flight, at least 1000 ms
     * since the last success, no ad loading, and a non-empty token. Example: lastWriteTime 10000
     * and now 10900 gives 900, so the call is skipped.
     */
    public void uploadStatsWithSource(final String capSign) {
        if (!enabled && System.currentTimeMillis() - lastWriteTime >= 1000) {
            // 是否在加载广告中
            if (AdCrManager.getInstance().isLoading()) {
                return;
            }
            // 判断是否注册, 未注册则刷新token
            if (TextUtils.isEmpty(TokenManager.getTokenOrRefresh())) {
                return;
            }

            // Set on the calling thread before scheduling, so a second call that arrives before
            // the task starts already sees a batch in flight and returns.
            enabled = true;
            runAsync(new Task() {
                @Override
                public void work(Object... args) {
                    enabled = true;
                    // Each early return in the task clears enabled; without that, no later batch
                    // could pass the gate.
                    if (!shouldUpload()) {
                        enabled = false;
                        return;
                    }
                    final List<AdBizInfo> list = loadBizInfoList();
                    if (list.isEmpty()) {
                        enabled = false;
                        return;
                    }

                    final JSet<AdBizInfo> infoSet = new JSet<>();
                    for (AdBizInfo info : list) {
                        if (TextUtils.isEmpty(info.capSign)) {
                            info.capSign = capSign;
                        }
                        infoSet.add(info);
                    }

                    try {
                        new AdActStatRequest(infoSet)
                                .postDefault("YOUR_AD_BIZ_STAT_KEY",
                                        new ResultCallback() {
                                            @Override
                                            public void onSuccess(String result) {
                                                HzLog.debug2("[stat] ad biz response, success: " + result);
                                                // Updating lastWriteTime restarts the 1000 ms window
                                                // checked by this method and by onCacheReady.
                                                lastWriteTime = System.currentTimeMillis();
                                                // The list given to saveBizInfoList is the one
                                                // loaded at the start of this task, so records saved
                                                // while the request was pending are not part of it.
                                                saveBizInfoList(list);
                                                enabled = false;
                                            }
                                        });
                    } catch (Throwable e) {
                        HzLog.error3("[stat] ad biz request node fail", e);
                        uploadWithRetry(infoSet, list);
                    }
                }
            });
        }
    }

    public long getSplashLoadTime() {
        return splashLoadTime;
    }

    public void setSplashLoadTime(long splashLoadTime) {
        this.splashLoadTime = splashLoadTime;
    }

    public void setLimitConfig(int adType, int limit) {
        limitConfigs.put(adType, limit);
    }

    /**
     * Returns null for an ad type that setLimitConfig has never stored.
     */
    public Integer getLimitConfig(int adType) {
        return limitConfigs.get(adType);
    }

    public long getNovelLoadTime() {
        return novelLoadTime;
    }

    public void setNovelLoadTime(long novelLoadTime) {
        this.novelLoadTime = novelLoadTime;
    }

    public long getBannerLoadTime() {
        return bannerLoadTime;
    }

    public void setBannerLoadTime(long bannerLoadTime) {
        this.bannerLoadTime = bannerLoadTime;
    }

    public long getRewardVideoLoadTime() {
        return rewardVideoLoadTime;
    }

    public void setRewardVideoLoadTime(long rewardVideoLoadTime) {
        this.rewardVideoLoadTime = rewardVideoLoadTime;
    }

    public long getVoiceLoadTime() {
        return voiceLoadTime;
    }

    public void setVoiceLoadTime(long voiceLoadTime) {
        this.voiceLoadTime = voiceLoadTime;
    }

    public long getInfoFlowLoadTime() {
        return infoFlowLoadTime;
    }

    public void setInfoFlowLoadTime(long infoFlowLoadTime) {
        this.infoFlowLoadTime = infoFlowLoadTime;
    }

    public long getInterstitialLoadTime() {
        return interstitialLoadTime;
    }

    public void setInterstitialLoadTime(long interstitialLoadTime) {
        this.interstitialLoadTime = interstitialLoadTime;
    }

    public long getFullVideoLoadTime() {
        return fullVideoLoadTime;
    }

    public void setFullVideoLoadTime(long fullVideoLoadTime) {
        this.fullVideoLoadTime = fullVideoLoadTime;
    }

    public long getInfoFlowEndTime() {
        return infoFlowEndTime;
    }

    /**
     * Example: infoFlowLoadTime 5000 and a current time of 7500 give infoFlowEndTime 7500 and
     * infoFlowCost 2500; if infoFlowLoadTime was never set it is 0, and the cost equals the
     * current time.
     */
    public void computeInfoFlowCost() {
        this.infoFlowEndTime = System.currentTimeMillis();
        this.infoFlowCost = this.infoFlowEndTime - this.infoFlowLoadTime;
    }

    public long getInfoFlowCost() {
        return infoFlowCost;
    }

    /**
     * 为缓存的业务信息设置当前广告URL
     */
    public void fillAdUrls() {
        // Unlike uploadStatsWithSource, this overwrites capSign on every cached record,
        // including ones that already had one. An empty cache returns at once.
        List<AdBizInfo> list = loadBizInfoList();
        if (list.isEmpty()) return;
        for (AdBizInfo info : list) {
            // getAdUrl is called again for each record, and each record is written back through
            // statDb.put one at a time.
            info.capSign = AdCrManager.getInstance().getAdUrl();
            statDb.put(info);
        }
    }

    @Override
    public void onCacheReady() {
        // Uses the same gate and batch flow as uploadStatsWithSource, but leaves capSign
        // untouched.
        if (!enabled && System.currentTimeMillis() - lastWriteTime >= 1000) {
            // 是否在加载广告中
            if (AdCrManager.getInstance().isLoading()) {
                return;
            }
            // 判断是否注册, 未注册则刷新token
            if (TextUtils.isEmpty(TokenManager.getTokenOrRefresh())) {
                return;
            }

            // Reaching here needs, for example, lastWriteTime 10000 and a current time of 11200,
            // since 1200 is at least 1000; the early returns above leave enabled untouched because
            // it was never set.
            enabled = true;
            runAsync(new Task() {
                @Override
                public void work(Object... args) {
                    enabled = true;
                    // shouldUpload comes from the base class; a false result ends the task with
                    // nothing sent.
                    if (!shouldUpload()) {
                        enabled = false;
                        return;
                    }
                    final List<AdBizInfo> list = loadBizInfoList();
                    if (list.isEmpty()) {
                        enabled = false;
                        return;
                    }

                    final JSet<AdBizInfo> infoSet = new JSet<>();
                    for (AdBizInfo info : list) {
                        infoSet.add(info);
                    }

                    try {
                        new AdActStatRequest(infoSet)
                                .postDefault("YOUR_AD_BIZ_STAT_KEY",
                                        new ResultCallback() {
                                            @Override
                                            public void onSuccess(String result) {
                                                HzLog.debug2("[stat] ad biz response, success: " + result);
                                                lastWriteTime = System.currentTimeMillis();
                                                saveBizInfoList(list);
                                                enabled = false;
                                            }
                                        });
                    } catch (Throwable e) {
                        HzLog.error3("[stat] ad biz request node fail", e);
                        // After a thrown failure the resends run on this same worker thread,
                        // sleeping 2 seconds before each one.
                        uploadWithRetry(infoSet, list);
                    }
                }
            });
        }
    }
}
