/*
 * Wraps the SpeechVoiceSdk voice ad manager behind the BannerAd interface. load() builds a JSON
 * media-extra string of app, device and user fields and requests an ad, recording readiness and
 * the returned ad id in static fields. showAd() plays the ad and turns the SDK's show, close,
 * error and reward callbacks into AdCallbacks2 calls. setListener must run before these events
 * fire, because every forwarding step is skipped while callback is null. Readiness and the loaded
 * ad id are static, so all instances share them.
 */
package ads.adapter.impl;

import android.content.Context;
import android.os.Build;

import com.czhj.sdk.common.utils.DeviceUtils;
import com.google.gson.Gson;
import com.hz.ad.sdk.api.platform.BannerAd;
import com.hz.ad.sdk.api.platform.BannerCallback;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.express.AdCallbacks2;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.HzLog;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SimpleVoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter that loads and plays a voice ad and forwards its events to the AdCallbacks2 set
 * through setListener. Every show entry point (setSlotId, load2, init, show) starts playback
 * immediately, whether or not load() has completed.
 */
public class VoiceAd implements BannerAd {

    private Context context;
    private String slotId;
    private String resourceId;
    private String sdkAppId;
    private AdCallbacks2 callback;

    /**
     * Static, so it is shared by all instances: set true only by a successful load, and cleared by
     * a close, show error, load error or destroy() on any instance.
     */
    private static boolean adReady;
    /**
     * Holds the last ad id from onAdLoadSuccess; onAdShow passes it to setEcpm, so a show before
     * any successful load reports null.
     */
    private static String loadedAdId;
    /**
     * Per-instance and never reset, so each VoiceAd delivers onPlayReward at most once over its
     * lifetime, even if showAd() runs again.
     */
    private boolean adClosed = false;

    public VoiceAd(Context context, String slotId, String resourceId, String sdkAppId) {
        this.context = context;
        this.slotId = slotId;
        this.resourceId = resourceId;
        this.sdkAppId = sdkAppId;
    }

    private void showAd() {
        SpeechVoiceSdk.getAdManger().showVoiceAd(context, new SimpleVoiceAdListener() {
            @Override
            public void onAdClose() {
                super.onAdClose();
                adReady = false;
                HzLog.info("VoiceAd", "onAdClose");
                // 保证只回调一次 onPlayReward
                if (!adClosed) {
                    adClosed = true;
                    if (callback != null) {
                        callback.onPlayReward();
                    }
                }
            }

            @Override
            public void onAdError(int code) {
                super.onAdError(code);
                adReady = false;
                HzLog.info("VoiceAd", "onAdError---" + code);

                if (callback != null) {
                    // The numeric SDK code is converted to a string for AdError2.fromCode; for
                    // example, code 3 becomes "3".
                    callback.onShowFailed(AdError2.fromCode(String.valueOf(code)));
                }
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                HzLog.info("VoiceAd", "onAdShow");
                // The show event, not the load, is what triggers onLoaded. The AdInfo carries the
                // resource id, type value 13, the loaded ad id as ecpm and the current slotId.
                AdInfo adInfo = new AdInfo(resourceId, 13);
                adInfo.setEcpm(loadedAdId);
                adInfo.setPlaceId(slotId);
                if (callback != null) {
                    callback.onLoaded(adInfo);
                }

            }

            /**
             * 激励视频广告验证回调
             * @param requestId
             * @param tagId
             * @param rewardAmount
             */
            @Override
            public void onRewardVerify(String requestId, String tagId, String rewardAmount) {
                HzLog.info("VoiceAd", "onRewardVerify, tagId: " + tagId + ", requestId: " + requestId + ", rewardAmount: " + rewardAmount);
                if (callback != null) {
                    callback.onRewardVerified(requestId, tagId, rewardAmount);
                }
            }
        });
    }

    @Override
    public void setSlotId(String slotId) {
        this.slotId = slotId;
        this.showAd();
    }

    @Override
    public boolean isReady() {
        return adReady;
    }

    @Override
    public void setListener(BannerCallback listener) {
        if (listener != null) {
            // A null listener leaves any earlier callback in place rather than clearing it.
            callback = new AdCallbacks2(listener);
        }
    }

    @Override
    public void destroy() {
        // Only clears the shared ready flag; the context and callback are kept.
        adReady = false;
    }

    @Override
    public void load2(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
        this.showAd();
    }

    @Override
    public void init(Context context) {
        this.context = context;

        this.showAd();
    }

    @Override
    public void load() {
        AdBizStatManager.getInstance().setVoiceLoadTime(System.currentTimeMillis());

        // Numeric values are appended to "" so they serialize as strings; for example, a version
        // code of 5 becomes "5".
        Map<String, Object> map = new HashMap<>();
        map.put("appId", TokenManager.getAppId());
        map.put("appVersionCode", AppInfo.getVersionCode(context) + "");
        map.put("appVersionName", AppInfo.getVersionName(context));
        map.put("cid", TokenManager.getCachedAppKey());
        map.put("brand", Build.BRAND);
        map.put("model", DeviceUtils.getDeviceModel());
        map.put("osVersionCode", TokenManager.getOsVersionCode() + "");
        map.put("osVersionName", TokenManager.getDeviceModelName() + "");
        map.put("memberId", TokenManager.getPlatUid());
        map.put("deviceId", TokenManager.getAndroidVersion());
        map.put("sdk_app_id", sdkAppId);

        String userData = new Gson().toJson(map);

        SpeechVoiceSdk.getAdManger().loadVoiceAd(
                context,
                new AdSlot.Builder()
                        .resourceId(resourceId) // 广告位 ID
                        .setUserId(TokenManager.getAndroidVersion())
                        .setMediaExtra(userData) // 自定义参数
                        .build(),
                new VoiceAdLoadListener() {
                    @Override
                    public void onAdLoadError(int errorCode, String errorMsg) {
                        adReady = false;
                        HzLog.info("VoiceAd", "onAdLoadError, errorCode: " + errorCode + ", errorMsg: " + errorMsg);
                        if (callback != null) {
                            // Before the error is reported, the callback gets an AdInfo with the
                            // resource id, type 13 and slotId but no ecpm, because a failed load
                            // yields no ad id.
                            AdInfo adInfo = new AdInfo(resourceId, 13);
                            adInfo.setPlaceId(slotId);
                            callback.setAdInfo(adInfo);
                            callback.onLoadError(new AdError2(String.valueOf(errorCode), errorMsg));
                        }
                    }

                    @Override
                    public void onAdLoadSuccess(String adId) {
                        loadedAdId = adId;
                        adReady = true;
                        if (callback != null) {
                            // The ad id is forwarded as the ecpm value. Loading never calls
                            // onLoaded; only onAdShow does.
                            callback.onEcpm(adId);
                        }
                    }
                });
    }

    @Override
    public void show() {
        this.showAd();
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public AdInfo getAdInfo() {
        return null;
    }

}
