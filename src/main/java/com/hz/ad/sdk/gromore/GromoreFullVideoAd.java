/*
 * Wraps a GroMore GMInterstitialFullAd so the host ad framework can load, query and show a
 * full-screen video through FullScreenAdController. load() requests the ad at once when the
 * mediation SDK's config is present, and otherwise registers configCallback to make the same
 * request once the config arrives. The SDK's load and show callbacks set or clear the inherited
 * loaded flag and forward events to the FullVideoAdCallback given to bindLoader(). Showing needs a
 * true loaded flag and a live activity held in activityRef by showAd() or show(Activity).
 * destroy() unregisters the config callback and releases the SDK ad.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.hz.ad.sdk.ad.core.FullScreenAdController;
import com.hz.ad.sdk.adapter.BaseAdapter2;
import com.hz.ad.sdk.express.FullVideoAdCallback;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.HzLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen video adapter over GMInterstitialFullAd. The loaded and loaded flags gate what this
 * class does, and both are cleared after every show, show failure and load failure.
 */
public class GromoreFullVideoAd extends BaseAdapter2 implements FullScreenAdController {
    private String logTag = "gromore[full] ===>";
    private GMInterstitialFullAd fullAd;
    /**
     * Caller's orientation; loadFullAd() sends 1 to the SDK when it is 0 and 2 for any other
     * value.
     */
    private int orientation;
    private FullVideoAdCallback listener;
    /**
     * Registered by load() only while the SDK config is missing; its onConfigLoaded starts the
     * same request that load() makes directly.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void onConfigLoaded() {
            HzLog.log(logTag,"[load ad 在config 回调中加载广告]");
            loadFullAd();

        }
    };

    /**
     * The SDK ad is created with hzPlaceId as its unit id and gets its show listener here, but no
     * request is made until load().
     */
    public GromoreFullVideoAd(Activity activity, String hzPlaceId, String adId, int orientation) {
        super(activity, hzPlaceId, HZAdType.FULL_VIDEO.indexOf(), adId);

        this.orientation = orientation;

        fullAd = new GMInterstitialFullAd(activity, hzPlaceId);
        fullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onAdOpened() {
                HzLog.log(logTag,"[onAdOpened]");

            }

            @Override
            public void onAdLeftApplication() {
                HzLog.log(logTag,"[onAdLeftApplication]");

            }

            @Override
            public void onInterstitialFullShow() {
                HzLog.log(logTag,"[onInterstitialFullShow]");

                // getShowEcpm() describes the ad now on screen, unlike getAdInfo(), which reads
                // the best cached ad.
                HzLog.log(logTag,"getAdNetworkPlatformName==>"+fullAd.getShowEcpm().getAdNetworkPlatformName()+"\n"+
                        "getAdNetworkPlatformId==>"+fullAd.getShowEcpm().getAdNetworkPlatformId());
                // Clearing loaded means a second show() of the same ad reports adNotLoaded until a
                // new load succeeds.
                loaded = false;
                loaded = false;
                if(listener!=null){
                    // adInfo is filled only when a listener is bound. The preEcpm string is parsed
                    // and divided by 100, so "1234" becomes 12.34 and is stored as "12.34". A
                    // non-numeric value throws NumberFormatException out of this callback.
                    adInfo.setEcpm(Double.parseDouble(fullAd.getShowEcpm().getPreEcpm())/100+"");
                    adInfo.setNetworkPlacementId(fullAd.getShowEcpm().getAdNetworkRitId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkTypeByName(fullAd.getShowEcpm().getAdNetworkPlatformName()));
                    adInfo.setRequestId(fullAd.getShowEcpm().getRequestId());
                    listener.onAdLoaded(adInfo);
                }
            }

            // The events below are each forwarded as one listener call: close becomes
            // setDelay(0L), click setVisible(false), skip close(), video complete loadAd(), and
            // reward verify setTimeout(0L).
            @Override
            public void onInterstitialFullClosed() {
                HzLog.log(logTag,"[onInterstitialFullClosed]");
                if(listener!=null){
                    listener.setDelay(0L);
                }
            }

            @Override
            public void onInterstitialFullClick() {
                HzLog.log(logTag,"[onInterstitialFullClick]");
                if(listener!=null){
                    listener.setVisible(false);
                }
            }

            @Override
            public void onSkippedVideo() {
                HzLog.log(logTag,"[onSkippedVideo]");
                if(listener!=null){
                    listener.close();
                }
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                HzLog.log(logTag,"[onInterstitialFullShowFail] code:" + adError.code + "  msg:" + adError.message);
                // A show failure clears loaded just as a load failure does. The SDK error's
                // numeric codes are turned into strings for AdError2.
                loaded = false;
                loaded = false;
                if(listener!=null){
                    listener.onLoadFailed(new AdError2(adError.code+"",adError.message,adError.thirdSdkErrorCode+"",adError.thirdSdkErrorMessage));
                }
            }

            // Video errors are only logged; loaded keeps its value and the listener hears nothing.
            @Override
            public void onVideoError() {
                HzLog.log(logTag,"[onVideoError]");
            }

            @Override
            public void onVideoComplete() {
                HzLog.log(logTag,"[onVideoComplete]");
                if(listener!=null){
                    listener.loadAd();
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                HzLog.log(logTag,"[onRewardVerify]");
                if(listener!=null){
                    listener.setTimeout(0L);
                }

            }
        });
    }

    /**
     * A new slot is built on every call. The result arrives only through the callback below, which
     * sets or clears loaded.
     */
    private void loadFullAd() {
        Map<String, String> extraObject = new HashMap<>();
        extraObject.put("gdt", "gdt custom data");
        // Volume, image size and custom data are fixed here. Only orientation varies per instance.
        GMAdSlotInterstitialFull gmAdSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setUserID("user123")
                .setCustomData(extraObject)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setOrientation(orientation == 0?1:2)
                .build();
        fullAd.loadAd(gmAdSlotInterstitialFull,new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullCached() {
                // Caching is only logged. Readiness comes from onInterstitialFullAdLoad together
                // with fullAd.isReady().
                HzLog.log(logTag,"[onInterstitialFullCached]");
            }

            @Override
            public void onInterstitialFullAdLoad() {
                HzLog.log(logTag,"[onInterstitialFullAdLoad]");
                // Only loaded is set here. loaded is not, and show() and isReady() both require
                // loaded.
                loaded = true;
                // The listener's dismiss() is the success signal sent once the load completes.
                if(listener!=null){
                    listener.dismiss();
                }


            }

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                HzLog.log(logTag,"[onInterstitialFullLoadFail] code:" + adError.code + "  msg:" + adError.message);
                // After a load failure, isReady() and show() refuse this instance until another
                // load succeeds.
                loaded = false;
                loaded = false;
                if(listener!=null){
                    listener.onLoadFailed(new AdError2(adError.code+"",adError.message,adError.thirdSdkErrorCode+"",adError.thirdSdkErrorMessage));
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity, String hzPlaceId) {
        // The place id is stored before show() so that onInterstitialFullShow reports it in
        // adInfo.
        adInfo.setHzPlaceId(hzPlaceId);
        // Only a weak reference is kept. If the activity is collected, show() reports
        // activityInvalid.
        activityRef = new WeakReference<>(activity);
        show();
    }

    @Override
    public void loadAd(String hzPlaceId) {
        // No request is made here. The place id is recorded and show() runs with whatever activity
        // an earlier showAd() or show(Activity) stored.
        adInfo.setHzPlaceId(hzPlaceId);
        show();
    }

    @Override
    public AdInfo getAdInfo() {
        // A fresh AdInfo is built from the best cached ecpm with the same divide-by-100 as the
        // show callback. Null is returned when fullAd is destroyed or not ready, or when there is
        // no best ecpm. Unlike isReady(), the loaded flag is not checked.
        if(fullAd!=null && fullAd.isReady()){
            GMAdEcpmInfo bestEcpm = fullAd.getBestEcpm();
            if(bestEcpm!=null){
                AdInfo info= new AdInfo(placeId,adType);
                info.setEcpm(Double.parseDouble(bestEcpm.getPreEcpm())/100+"");
                info.setNetworkPlacementId(bestEcpm.getAdNetworkRitId());
                info.setNetworkType(NetworkTypeMapper.toNetworkTypeByName(bestEcpm.getAdNetworkPlatformName()));
                info.setRequestId(bestEcpm.getRequestId());
                return info;
            }
        }
        return null;
    }

    @Override
    public boolean isReady() {
        // Both this class's loaded flag and the SDK's own readiness must hold.
        return loaded&&fullAd.isReady();
    }

    @Override
    public void bindLoader(FullVideoAdCallback listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        // Base cleanup and unregistering run before the null check, so they happen again on a
        // repeat destroy().
        super.destroy();
        GMMediationAdSdk.unregisterConfigCallback(configCallback);

        // When fullAd is already gone, there is nothing left to release.
        if(fullAd == null) return;

        loaded = false;


        fullAd.destroy();
        // With fullAd nulled, getAdInfo() returns null from now on.
        fullAd = null;

        listener = null;
    }

    @Override
    public void load() {
        // The config check decides between requesting now and waiting for onConfigLoaded.
        if (GMMediationAdSdk.configLoadSuccess()) {
            HzLog.log(logTag,"[load ad 当前config配置存在，直接加载广告]");
            loadFullAd();
        } else {
            HzLog.log(logTag,"[load ad 当前config配置不存在，正在请求config配置....]");
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }

    }

    @Override
    public void show() {
        // The loaded check comes first, so an unloaded ad reports adNotLoaded even when the
        // activity is also invalid.
        if (!loaded) {
            if(listener!=null){
                listener.setRewardController(AdError2.adNotLoaded);
            }
            return;
        }
        // The stored activity must still exist and be neither destroyed nor finishing. Each
        // condition reads the weak reference again.
        if (activityRef == null||activityRef.get() == null||activityRef.get().isDestroyed()||activityRef.get().isFinishing()) {
            if(listener!=null){
                listener.setRewardController(AdError2.activityInvalid);
            }
            return;
        }
        // show() leaves loaded as it is. onInterstitialFullShow or onInterstitialFullShowFail
        // clears it.
        fullAd.showAd(activityRef.get());
    }

    @Override
    public void show(Activity activity) {
        // Replaces any stored activity, then runs the same checks as show().
        activityRef = new WeakReference<>(activity);
        show();
    }
}
