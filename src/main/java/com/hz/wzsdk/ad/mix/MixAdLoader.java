/*
 * Rotates between full-screen video, interstitial and rewarded video ads by per-type quotas,
 * keeping the counts in a MixAdRecordBean stored as JSON in the default shared preferences under
 * recordKey. loadAd asks nextAdType for a type code (0 full screen, 1 interstitial, 2 reward) and
 * wraps the caller's callback so that each onAdInfoReady bumps that type's count through
 * updateRecord. It then hands off to one of three load methods, which turn their SDK listener
 * events into AdResultCallback calls tagged with the same code. Quotas come only from setMaxTimes
 * and are zero until it runs. buildAdInfo and convertNetworkType turn SDK AdInfo into the WzAdInfo
 * passed to callbacks.
 */
package com.hz.wzsdk.ad.mix;

import android.app.Activity;
import android.util.Log;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.api.fullscreen.FullscreenListener;
import com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial.InterstitialListener;
import com.hz.ad.sdk.ad.core.AdManager;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.ad.AdLoader;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.ad.AdResultCallback;
import com.hz.wzsdk.core.ad.NetworkType;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;

public class MixAdLoader {

    /**
     * Full-screen video id, filled from the fullId constructor argument and passed to
     * loadFullVideo.
     */
    String hzPlaceId;
    String interstitialId;
    String rewardId;

    /**
     * Set false at the start of each loadReward and true by setTimeout; it is one field per
     * instance, so every reward load on this loader shares it.
     */
    private boolean rewardReady;

    /**
     * Quotas for one rotation cycle; they are not persisted and stay zero until setMaxTimes is
     * called.
     */
    int fullMax, interstitialMax, rewardMax;

    /**
     * Replaced in the constructor by the stored copy when one exists under recordKey.
     */
    MixAdRecordBean record = new MixAdRecordBean();
    String recordKey;

    public MixAdLoader(String recordKey) {
        // Reads the three ids from the static AdConfig.mAdConfigBean, which must already be set,
        // or this throws a NullPointerException.
        this(recordKey, AdConfig.mAdConfigBean.getFullID(), AdConfig.mAdConfigBean.getInterstitialID(), AdConfig.mAdConfigBean.getRewardID());
    }

    public MixAdLoader(String recordKey, String fullId, String interstitialId, String rewardId) {
        this.recordKey = recordKey;
        // A missing or empty stored value keeps the freshly constructed bean from the field
        // initializer.
        String json = SPUtils.getString(SPUtils.getDefaultSharedPreferences(), recordKey, null);
        if (!StringUtils.isEmpty(json)) {
            this.record = JsonUtil.fromJson(json, MixAdRecordBean.class);
        }
        this.hzPlaceId = fullId;
        this.interstitialId = interstitialId;
        this.rewardId = rewardId;
    }

    /**
     * Type codes outside 0 to 2 increment nothing but still run the reset check and the save.
     */
    private void updateRecord(int type) {
        if (type == 0) {
            record.fullTimes++;
        } else if (type == 1) {
            record.interstitialTimes++;
        } else if (type == 2) {
            record.rewardTimes++;
        }

        // Example with quotas 2, 1, 1: counts go 1,0,0 then 2,0,0 then 2,1,0, and the next reward
        // bump reaches 2,1,1, so all three reset to 0 and the cycle starts over with full screen.
        // With all quotas zero, every update resets at once.
        if (record.fullTimes >= fullMax && record.interstitialTimes >= interstitialMax && record.rewardTimes >= rewardMax) {
            record.fullTimes = 0;
            record.interstitialTimes = 0;
            record.rewardTimes = 0;
        }
        // Saved on every update, so the rotation position survives a new loader built with the
        // same recordKey.
        SPUtils.put(SPUtils.getDefaultSharedPreferences(), recordKey, JsonUtil.toJson(record));
    }

    private void loadInterstitial(Activity activity, String interstitialId, boolean isShort, AdResultCallback callback) {
        // The parameter interstitialId shadows the field: this.interstitialId is the configured ad
        // id, while the parameter carries the placement string passed to loadAd.
        AdLoader.getInstance(!isShort).loadByCode(activity, this.interstitialId, interstitialId, new FullscreenListener() {
            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdError(AdError2 adError) {
                if (callback != null)
                    callback.onAdFailed(1, adError.getErrorMsg());
            }

            @Override
            public void onAdShown() {
                if (callback != null)
                    callback.onAdSuccess(1);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdRewarded(AdError2 adError) {
                if (callback != null)
                    callback.onAdFailed(1, adError.getErrorMsg());
            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded(AdInfo adInfo) {
                // Through the wrapper built in loadAd, this call is what counts an interstitial
                // toward its quota.
                if (callback != null)
                    callback.onAdInfoReady(1, buildAdInfo(adInfo));
            }
        });
    }

    /**
     * Maps the SDK enum to the core enum constant by constant; null or any constant not listed
     * yields UNKNOWN.
     */
    private NetworkType convertNetworkType(com.hz.ad.sdk.type.NetworkType originalType) {
        NetworkType targetType = NetworkType.UNKNOWN;

        if (originalType != null) {
            switch (originalType) {
                case UNKNOWN:
                    targetType = NetworkType.UNKNOWN;
                    break;
                case KS:
                    targetType = NetworkType.KS;
                    break;
                case GDT:
                    targetType = NetworkType.GDT;
                    break;
                case PANGLE:
                    targetType = NetworkType.PANGLE;
                    break;
                case BAIDU:
                    targetType = NetworkType.BAIDU;
                    break;
                case SIGMOB:
                    targetType = NetworkType.SIGMOB;
                    break;
                case MINTEGRAL:
                    targetType = NetworkType.MINTEGRAL;
                    break;
                case TOPON:
                    targetType = NetworkType.TOPON;
                    break;
            }
        }

        return targetType;
    }

    /**
     * Success is decided only in setDuration, which needs setTimeout to have run first and the
     * reported time to reach the configured threshold.
     */
    private void loadReward(Activity activity, String insertScreenId, boolean isShort, AdResultCallback callback) {
        // Cleared before loading so that a setTimeout from an earlier load cannot carry
        // eligibility over to this one.
        rewardReady = false;
        AdLoader adLoader = AdLoader.getInstance(!isShort);
        Log.e("pgaipcshowrewardvideoad", "location--->" + insertScreenId);
        adLoader.loadByCodeAlt(activity, this.rewardId, insertScreenId, new InterstitialListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onExpose() {

            }

            @Override
            public void onError(AdError2 adError) {
                if (callback != null)
                    callback.onAdFailed(2, adError.getErrorMsg());
            }

            @Override
            public void onLoaded() {
            }

            @Override
            public void onShowError(AdError2 adError) {
                if (callback != null)
                    callback.onAdFailed(2, adError.getErrorMsg());
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void setAdInfo(AdInfo adInfo) {
                if (callback != null)
                    callback.onAdInfoReady(2, buildAdInfo(adInfo));
            }

            @Override
            public void setTimeout(long time) {
                // Marks this video as eligible for reward; setDuration pays out only after this
                // has run.
                rewardReady = true;
            }

            @Override
            public void setDuration(long time) {
                // The reward only counts once the video has played for the configured time (default 5000)
                long targetTime = 0;
                // Example: with no config, or vt of 0, the threshold falls back to 5000 ms, so a
                // reported time of 4200 fails and 5000 succeeds.
                NewDynamicConfig targetDynamicConfig = DynamicConfigManager.getInstance().getConfig();
                if (targetDynamicConfig != null && targetDynamicConfig.getAppIn() != null)
                    targetTime = targetDynamicConfig.getAppIn().getVt();
                if (targetTime <= 0)
                    targetTime = 5000L;

                // Both conditions are required; on success the caller sees onAdClosed(2) before
                // onAdSuccess(2), and otherwise onAdFailed and a toast.
                if (rewardReady && time >= targetTime) {
                    if (callback != null) {
                        callback.onAdClosed(2);
                        callback.onAdSuccess(2);
                    }
                } else {
                    if (callback != null)
                        callback.onAdFailed(2, "暂无奖励！");
                    ToastUtils.toast("暂无奖励！");
                }
            }
        });
    }

    // Picks the first ad type whose quota is not used up yet, falling back to full screen
    private int nextAdType() {
        HzLog.error4("MixAd", "fullVideoMax: " + fullMax + ", interstitialMax" + interstitialMax + ", rewardVideoMax: " + rewardMax);
        // Example with quotas 2, 1, 1 and counts 2,0,0: full screen is used up, so this returns 1.
        // The final fallback to 0 covers all quotas being met or zero.
        if (record.fullTimes < fullMax) {
            return 0;
        } else if (record.interstitialTimes < interstitialMax) {
            return 1;
        } else if (record.rewardTimes < rewardMax) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Copies each field across one to one; only the network type is translated, through
     * convertNetworkType.
     */
    private WzAdInfo buildAdInfo(AdInfo info) {
        WzAdInfo targetAdInfo = new WzAdInfo(info.getPlaceId(), info.getAdType());
        targetAdInfo.setEcpm(info.getEcpm());
        targetAdInfo.setIcpm(info.getIcpm());
        targetAdInfo.setNetworkPlacementId(info.getNetworkPlacementId());
        targetAdInfo.setShowId(info.getShowId());
        targetAdInfo.setPlaceId(info.getPlaceId());
        targetAdInfo.setHzPlaceId(info.getHzPlaceId());
        targetAdInfo.setAdType(info.getAdType());
        targetAdInfo.setNetworkType(convertNetworkType(info.getNetworkType()));
        targetAdInfo.setStepNum(info.getStepNum());
        targetAdInfo.setUuid(info.getUuid());
        targetAdInfo.setAdSourceId(info.getAdSourceId());
        targetAdInfo.setAdSourceIndex(info.getAdSourceIndex());
        targetAdInfo.setRequestId(info.getRequestId());
        targetAdInfo.setSegmentId(info.getSegmentId());
        targetAdInfo.setSegmentName(info.getSegmentName());
        targetAdInfo.setaBTestId(info.getAbTestId());
        targetAdInfo.setExpireTimestamp(info.getExpireTimestamp());
        targetAdInfo.setTransId(info.getTransId());
        return targetAdInfo;
    }

    /**
     * The isCache parameter receives loadAd's isShort, so both select AdLoader.getInstance with
     * the negated flag. Listener events map to callback codes of 0: onAdLoaded to onAdInfoReady,
     * setDelay to onAdSuccess, onAdShow to onAdClosed, and both setRewardController and
     * onLoadFailed to onAdFailed.
     */
    private void loadFullScreen(Activity activity, String location, boolean isCache, AdResultCallback callback) {
        AdLoader.getInstance(!isCache).loadFullVideo(activity, this.hzPlaceId, location, new AdManager() {
            @Override
            public void dismiss() {
            }

            @Override
            public void loadAd() {
            }

            @Override
            public void destroy() {
            }

            @Override
            public void close() {
            }

            @Override
            public void reset() {
            }

            @Override
            public void onAdLoaded(AdInfo info) {
                if (callback != null)
                    callback.onAdInfoReady(0, buildAdInfo(info));
            }

            @Override
            public void setDelay(long time) {
                if (callback != null)
                    callback.onAdSuccess(0);
            }

            @Override
            public void setRewardController(AdError2 adError) {
                // Only this failure path also queues a FULL_AD_FAIL entry with DelayPutStatHelper
                // before reporting.
                DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.FULL_AD_FAIL.key, "");
                if (callback != null)
                    callback.onAdFailed(0, adError.getErrorMsg());
            }

            @Override
            public void onLoadFailed(AdError2 adError) {
                if (callback != null)
                    callback.onAdFailed(0, adError.getErrorMsg());
            }

            @Override
            public void onAdShow() {
                if (callback != null)
                    callback.onAdClosed(0);
            }

            @Override
            public void setTimeout(long time) {

            }
        });
    }


    /**
     * The type is chosen once, before loading, so the count is bumped for this type even if the
     * SDK reports a different adType to onAdInfoReady.
     */
    public void loadAd(Activity activity, String hzPlaceId, boolean isShort, AdResultCallback callback) {
        int type = nextAdType();
        HzLog.error4("MixAd", "广告类型type: " + type);
        AdResultCallback callback2 = new AdResultCallback() {
            @Override
            public void onAdInfoReady(int adType, WzAdInfo adInfo) {
                // Uses the captured type from nextAdType rather than the adType argument; the
                // other overrides' own type parameters shadow it and only pass their value
                // through.
                updateRecord(type);
                if (callback != null)
                    callback.onAdInfoReady(adType, adInfo);
            }

            @Override
            public void onAdSuccess(int type) {
                if (callback != null)
                    callback.onAdSuccess(type);
            }

            @Override
            public void onAdClosed(int type) {
                if (callback != null)
                    callback.onAdClosed(type);
            }

            @Override
            public void onAdFailed(int type, String msg) {
                if (callback != null)
                    callback.onAdFailed(type, msg);
            }
        };

        if (type == 0) {
            loadFullScreen(activity, hzPlaceId, isShort, callback2);
        } else if (type == 1) {
            loadInterstitial(activity, hzPlaceId, isShort, callback2);
        } else if (type == 2) {
            loadReward(activity, hzPlaceId, isShort, callback2);
        }
    }


    /**
     * Same as the four-argument loadAd with isShort false.
     */
    public void loadAd(Activity activity, String hzPlaceId, AdResultCallback callback) {
        loadAd(activity, hzPlaceId, false, callback);
    }

    /**
     * Takes effect for the next nextAdType and updateRecord calls; stored counts already above a
     * lowered quota simply skip that type until all three are met and reset.
     */
    public void setMaxTimes(int fullVideoMax, int interstitialMax, int rewardVideoMax) {
        this.fullMax = fullVideoMax;
        this.interstitialMax = interstitialMax;
        this.rewardMax = rewardVideoMax;
    }
}
