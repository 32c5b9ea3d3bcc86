/*
 * Wraps an AnyThink rewarded video ad behind the SDK's rewarded-video adapter and passes its
 * lifecycle events on to a RewardedVideoAdapter callback. The constructor builds the ad with local
 * extras and registers one listener; load() requests an ad, the listener sets or clears the
 * base-class loaded flag, and show() plays only while that flag is set and the stored activity is
 * still alive. When playback starts, ad details are copied into the shared adInfo and pushed to
 * the callback, while getAdInfo builds a separate snapshot from the top cached ad. Every callback
 * call is skipped while no callback is set, so events that fire before setCallback are lost.
 */
package com.hz.ad.sdk.topon;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial.InterstitialAd;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.adapter.BaseAdapter2;
import com.hz.ad.sdk.express.RewardedVideoAdapter;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.HzLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopOnRewardVideoAdapter extends BaseAdapter2 implements InterstitialAd {

    /**
     * Prefix for every HzLog line written by this adapter.
     */
    private String logTag = "topon[rewardVideo] ===>";

    private ATRewardVideoAd rewardVideoAd;

    private RewardedVideoAdapter adapter;

    private String lastShowId;

    /**
     * Kept only so initRewardVideoAd can read it; 0 and any other value are the two cases it tells
     * apart.
     */
    private int orientation;

    @Override
    public void load3(Activity activity, String adUnitID) {
        // Records the place id and activity, then goes straight to show(), which plays only if an
        // earlier load has already succeeded; otherwise the callback gets adNotLoaded.
        adInfo.setHzPlaceId(adUnitID);
        activityRef = new WeakReference<>(activity);
        show();
    }


    public TopOnRewardVideoAdapter(Activity activity, String slotID, String unionSdkType, int orientation) {
        super(activity, slotID, HZAdType.REWARD_VIDEO.indexOf(), unionSdkType);

        // Must be assigned before initRewardVideoAd, which reads this field: with the calls
        // swapped the field would still be 0, so ad_orientation would always be 1.
        this.orientation = orientation;
        initRewardVideoAd(activity, slotID);
        if (rewardVideoAd != null) {
            rewardVideoAd.setAdListener(new ATRewardVideoListener() {

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    HzLog.info(logTag, "[onReward]  " + JSON.toJSONString(atAdInfo));
                    if (atAdInfo.getExtInfoMap() != null) {
                        try {
                            // The cast sits inside the try, so an entry that is not a String is
                            // caught and printed, and the transaction id stays unset.
                            if (atAdInfo.getExtInfoMap().get("gdt_trans_id") != null) {
                                adInfo.setTransId((String) atAdInfo.getExtInfoMap().get("gdt_trans_id"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (adapter != null) adapter.setTimeout(0L);
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    HzLog.info(logTag, "[onRewardedVideoAdPlayStart]  " + JSON.toJSONString(atAdInfo));
                    // Clearing loaded at play start means each successful load allows one show;
                    // the next show reports adNotLoaded until a new load finishes.
                    loaded = false;
                    loaded = false;
                    if (adapter != null) {
                        // These details go into the shared adInfo only while a callback is
                        // attached, and the filled object is then handed to it.
                        adInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                        adInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                        adInfo.setNetworkType(NetworkFirmMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                        adInfo.setShowId(atAdInfo.getShowId());
                        adInfo.setAdSourceId(atAdInfo.getAdsourceId());
                        adInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                        adInfo.setSegmentName(atAdInfo.getCustomRule());
                        if (atAdInfo.getExtInfoMap() != null) {
                            try {
                                if (atAdInfo.getExtInfoMap().get("request_id") != null) {
                                    adInfo.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                                }
                                if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                    // A value that is not a Long throws inside the try;
                                    // request_id, set before it, is kept, and segment and AB test
                                    // ids below are still set.
                                    adInfo.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        adInfo.setSegmentId(atAdInfo.getSegmentId());
                        adInfo.setAbTestId(atAdInfo.getABTestId());
                        adapter.setAdInfo(adInfo);
                    }
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                    HzLog.info(logTag, "[onRewardedVideoAdPlayFailed] " + JSON.toJSONString(atAdInfo));
                    if (adapter != null) adapter.onExpose();
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                    HzLog.info(logTag, "[onRewardedVideoAdPlayEnd] " + JSON.toJSONString(atAdInfo));
                    if (adapter != null) adapter.onDismiss();
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    HzLog.info(logTag, "[onRewardedVideoAdPlayClicked]  " + JSON.toJSONString(atAdInfo));
                    // The first click for a given show id reports false and records that id; later
                    // clicks with the same id report true. For ids A, A, B the callback gets
                    // false, true, false. An empty show id always reports false and leaves
                    // lastShowId unchanged.
                    if (!TextUtils.isEmpty(atAdInfo.getShowId())) {
                        if (atAdInfo.getShowId().equals(lastShowId)) {
                            if (adapter != null) adapter.onVisibilityChanged(true);
                        } else {
                            if (adapter != null) adapter.onVisibilityChanged(false);
                            lastShowId = atAdInfo.getShowId();
                        }
                    } else {
                        if (adapter != null) adapter.onVisibilityChanged(false);
                    }
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    HzLog.info(logTag, "[onRewardedVideoAdClosed]  " + JSON.toJSONString(atAdInfo));
                    if (adapter != null) adapter.setDuration(0L);
                    if (rewardVideoAd != null) rewardVideoAd.checkAdStatus();
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    HzLog.info(logTag, "[onRewardedVideoAdLoaded]");
                    // The cached ad list is fetched only to be logged.
                    List<ATAdInfo> list = rewardVideoAd.checkValidAdCaches();
                    HzLog.info(logTag, "[onRewardedVideoAdLoaded]---" + ((list == null) ? "null" : JSON.toJSONString(list)));
                    // This flag, together with the SDK's own isAdReady, gates isReady and show.
                    loaded = true;
                    loaded = true;
                    if (adapter != null) adapter.onReady();
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    HzLog.info(logTag, "[onRewardedVideoAdFailed] code:" + adError.getCode() + "  msg:" + adError.getDesc());
                    loaded = false;
                    loaded = false;
                    if (adapter != null) {
                        // The SDK error code, description and platform code and message are
                        // carried over unchanged into the SDK's own AdError2.
                        adapter.onShowError(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                    }
                }
            });
        }
    }

    @Override
    public void setCallback(RewardedVideoAdapter callback) {
        // The callback must not be null, since it is used on the next line; it is given the
        // current adInfo at once so it holds the place data before any event.
        this.adapter = callback;
        this.adapter.updateAdInfo(adInfo);
    }

    @Override
    public void setSlotId(String hzPlaceId) {
        adInfo.setHzPlaceId(hzPlaceId);
        // Like load3, this only plays an ad that has already loaded.
        this.show();
    }

    /**
     * 处理TopOn广告初始化
     */
    public void initRewardVideoAd(Activity activity, String slotID) {
        rewardVideoAd = new ATRewardVideoAd(activity, slotID);
        Map<String, Object> localExtra = new HashMap<String, Object>();
        // The user id is the device's Android ID, as the other ad SDKs get it.
        localExtra.put("user_id", TokenManager.getAndroidVersion());// 用户ID
        localExtra.put("user_custom_data", TokenManager.getPlatUid());//自定义数据
        // orientation 0 maps to 1; any other value, for example 1, maps to 2.
        localExtra.put("ad_orientation", orientation == 0 ? 1 : 2);// 设置视频播放方向
        rewardVideoAd.setLocalExtra(localExtra);
    }


    @Override
    public AdInfo getAdInfo() {
        // Builds a new AdInfo instead of touching the shared field; returns null after destroy,
        // when nothing is ready, or when the SDK reports no top ad.
        if (rewardVideoAd != null) {
            ATAdStatusInfo atAdStatusInfo = rewardVideoAd.checkAdStatus();
            if (atAdStatusInfo != null && atAdStatusInfo.isReady()) {
                ATAdInfo atAdInfo = atAdStatusInfo.getATTopAdInfo();
                if (atAdInfo != null) {
                    AdInfo adInfo = new AdInfo(placeId, adType);
                    adInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkFirmMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    adInfo.setShowId(atAdInfo.getShowId());
                    adInfo.setAdSourceId(atAdInfo.getAdsourceId());
                    adInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    adInfo.setSegmentName(atAdInfo.getCustomRule());
                    if (atAdInfo.getExtInfoMap() != null) {
                        try {
                            if (atAdInfo.getExtInfoMap().get("request_id") != null) {
                                adInfo.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                            }
                            if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                adInfo.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    adInfo.setSegmentId(atAdInfo.getSegmentId());
                    adInfo.setAbTestId(atAdInfo.getABTestId());
                    return adInfo;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isReady() {
        // loaded is checked first, so after destroy, which clears it, the nulled ad object is
        // never reached.
        return loaded && rewardVideoAd.isAdReady();
    }

    @Override
    public void destroy() {
        // The base class is torn down first; clearing the ad and callback afterwards makes a later
        // load report adNotLoaded instead of reaching the SDK.
        super.destroy();
        loaded = false;
        rewardVideoAd = null;
        adapter = null;
    }

    @Override
    public void load() {
        // Only true after destroy, because the constructor always creates the ad.
        if (rewardVideoAd == null) {
            if (adapter != null) adapter.onShowError(AdError2.adNotLoaded);
            return;
        }
        // The outcome arrives later through onRewardedVideoAdLoaded or onRewardedVideoAdFailed in
        // the listener.
        rewardVideoAd.load();
    }

    @Override
    public void show() {
        if (!loaded) {
            if (adapter != null) adapter.onError(AdError2.adNotLoaded);
            return;
        }
        // The activity is held weakly, so it may already be collected; a destroyed or finishing
        // activity is refused as well, reported as activityInvalid.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            if (adapter != null) adapter.onError(AdError2.activityInvalid);
            return;
        }
        rewardVideoAd.show(activityRef.get());
    }

    @Override
    public void show(Activity activity) {
        // Replaces any earlier activity, so the most recent caller's activity is the one shown on.
        activityRef = new WeakReference<>(activity);
        show();
    }


}
