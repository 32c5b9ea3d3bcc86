/*
 * Singleton that loads one voice red packet ad at a time and relays its events to the most recent
 * caller's callback. Loading destroys any previous ad, replaces the stored callback and registers
 * this object as the new ad's listener. Reward details from setRewardInfo are held and passed on
 * only at completion. Show errors become toasts, and some codes also save a daily limit flag to
 * shared preferences.
 */
package com.hz.wzsdk.ad;

import com.hz.ad.sdk.api.platform.BannerCallback;

import android.app.Activity;
import android.text.TextUtils;

import ads.adapter.impl.VoiceAd;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;

import java.util.Date;

/**
 * des: 语音红包辅助类
 */
public class VoiceAdHelper implements BannerCallback {

    private BannerCallback callback;
    /**
     * Created eagerly, so all callers share the same ad and the same callback.
     */
    private static VoiceAdHelper instance = new VoiceAdHelper();
    private VoiceAd voiceAd;
    /**
     * Cleared on each load and set when reward info arrives; it decides whether onComplete passes
     * the reward on.
     */
    private boolean rewardEarned = false;
    private String rewardUserId;
    private String rewardName;
    private String rewardSign;
    private float rewardAmount;
    private int loadCount;

    public static VoiceAdHelper getInstance() {
        return instance;
    }

    public void loadVoiceAd(Activity activity, String sceneName, BannerCallback listener) {
        loadAd(activity, AdConfig.mAdConfigBean.getVoiceResourceId(), sceneName, listener);
    }

    /**
     * synchronized, so two loads cannot interleave the destroy, the callback swap and the
     * creation; an empty place ID reports a show error with code 0000 and loads nothing.
     */
    public synchronized void loadAd(Activity container, String adPlaceId, String sceneName, BannerCallback callback) {
        if (adPlaceId.isEmpty()) {
            if (callback != null) {
                callback.onShowError(new AdError2("0000", "语音红包资源ID为空", "", ""));
            }
            return;
        }
        // Only one ad is kept; the previous one is destroyed before it is replaced.
        if (voiceAd != null) {
            voiceAd.destroy();
        }
        // The callback is replaced before loading, so only the latest caller receives events.
        this.callback = callback;
        voiceAd = new VoiceAd(container, sceneName, adPlaceId, AdConfig.mAdConfigBean.getVoiceAppId());
        voiceAd.setListener(this);
        voiceAd.load();
    }

    @Override
    public void onLoaded(AdInfo adInfo) {
        rewardEarned = false;
        if (callback != null) {
            callback.onLoaded(adInfo);
        }
    }

    @Override
    public void onShow(String scene) {
        if (callback != null) {
            callback.onShow(scene);
        }
        // The ad is shown from its own show callback, after the caller has been told.
        voiceAd.show();
    }

    @Override
    public void onError(AdError2 error) {
        // Load errors are only logged; the caller's callback is not told.
        HzLog.error("语音红包", "语音红包展示失败[onVoiceAdShowFailed] error:" + error.getErrorMsg());
    }

    @Override
    public void setRewardInfo(String rewardUserId, String rewardName, String rewardSign) {
        rewardEarned = true;
        this.rewardUserId = rewardUserId;
        this.rewardName = rewardName;
        this.rewardSign = rewardSign;
    }


    @Override
    public void onShowError(AdError2 error) {
        String errorCode = error.getErrorCode();
        // A null or empty code gets no toast, but the error is still forwarded.
        if (!TextUtils.isEmpty(errorCode)) {
            switch (errorCode) {
                case "1003":
                    ToastUtils.toast("设备异常请联系客服～");
                    break;
                case "2001":
                    ToastUtils.toast("网络错误，请稍后再试～");
                    break;
                case "2017":
                case "8007":
                case "8008":
                    ToastUtils.toast("今日语音红包已达上限～");
                    // The key is the configured prefix plus today's date as yyyyMMdd, so a new key
                    // is used each day.
                    SPUtils.putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_voice_ad_limit() + DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get()), true);
                    break;
                case "2019":
                case "7003":
                case "10001":
                case "50002":
                    ToastUtils.toast("请求广告失败，请联系客服～");
                    break;
                case "8011":
                case "50001":
                    ToastUtils.toast("网络错误请再次点击～");
                    break;
                default:
                    ToastUtils.toast("暂无可使用广告，请稍候再试");
                    break;
            }
        }
        if (callback != null) {
            callback.onShowError(error);
        }

    }

    @Override
    public void onComplete() {
        if (callback != null) {
            // Reward info goes out only if setRewardInfo ran since the last load; onComplete goes
            // out either way, and nothing is sent when there is no callback.
            if (rewardEarned) {
                callback.setRewardInfo(rewardUserId, rewardName, rewardSign);
            }
            callback.onComplete();
        }
    }
}
