/*
 * Wraps an AnyThink interstitial as a full-screen video ad controller. The constructor creates the
 * ATInterstitial and registers one listener whose callbacks update the loaded flag and pass
 * events, ad details and errors on to the bound FullVideoAdCallback. Callers bind a callback with
 * bindLoader, fetch with load, then call showAd or show(Activity), which store the activity in a
 * weak reference before displaying. show refuses when loaded is false or the activity is gone,
 * destroyed or finishing, and reports a prepared AdError2 to the callback instead. destroy drops
 * the interstitial and the callback, so load must not be called after it.
 */
package com.hz.ad.sdk.topon;

import com.hz.ad.sdk.express.FullVideoAdCallback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.ad.core.FullScreenAdController;
import com.hz.ad.sdk.adapter.BaseAdapter2;
import com.hz.ad.sdk.express.AdCallbacks2;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.HzLog;

import java.lang.ref.WeakReference;

public class TopOnFullScreenAd extends BaseAdapter2 implements FullScreenAdController {

    /**
     * Prefix for every HzLog line written by this adapter.
     */
    private String logTag = "topon[full] ===>";
    private ATInterstitial interstitialAd; //视频广告
    private FullVideoAdCallback listener;
    /**
     * Show id of the last click that carried a new show id; the next click with the same id is
     * treated as a repeat click on that impression.
     */
    private String lastShowId;


    public TopOnFullScreenAd(Activity activity, String placementId, String hzPlaceId) {
        super(activity, placementId, HZAdType.FULL_VIDEO.indexOf(), hzPlaceId);

        // The SDK object is tied to the constructing Activity and placement; all later load, show
        // and status calls go through it.
        interstitialAd = new ATInterstitial(activity, placementId);

        interstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                //游戏中插入广告展示回调
                HzLog.log(logTag, "[onInterstitialAdShow]");
                HzLog.log(logTag, "[onInterstitialAdShow]showId:" + entity.getShowId());
                // Clears the flag once the ad is on screen, so a second show() without a fresh
                // load reports adNotLoaded.
                loaded = false;
                loaded = false;

                if (null != listener) {
                    // Writes the shown ad's details into the shared adInfo, which bindLoader
                    // already handed to the callback, so the callback sees these values without a
                    // copy.
                    adInfo.setEcpm(String.valueOf(entity.getEcpm()));
                    adInfo.setNetworkPlacementId(entity.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkFirmMapper.toNetworkType(entity.getNetworkFirmId()));
                    adInfo.setShowId(entity.getShowId());
                    adInfo.setAdSourceId(entity.getAdsourceId());
                    adInfo.setAdSourceIndex(entity.getAdsourceIndex());
                    adInfo.setSegmentName(entity.getCustomRule());

                    if (entity.getExtInfoMap() != null) {
                        // Extension values are cast. A value of another type throws
                        // ClassCastException, which is caught here. Fields after the failing cast
                        // stay unset; for example, a bad request_id also skips expireTimestamp.
                        try {
                            if (entity.getExtInfoMap().get("request_id") != null) {
                                adInfo.setRequestId((String) entity.getExtInfoMap().get("request_id"));
                            }
                            if (entity.getExtInfoMap().get("expireTimestamp") != null) {
                                adInfo.setExpireTimestamp((Long) entity.getExtInfoMap().get("expireTimestamp"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    adInfo.setSegmentId(entity.getSegmentId());
                    adInfo.setAbTestId(entity.getABTestId());
                    // The filled adInfo reaches the callback through onAdLoaded only after the ad
                    // has been displayed.
                    listener.onAdLoaded(adInfo);
                }
            }

            @Override
            public void onInterstitialAdLoaded() {
                //广告缓存成功
                HzLog.log(logTag, "[onInterstitialAdLoaded]");
                // This is the only place that sets loaded to true, and show() and isReady() both
                // depend on it.
                loaded = true;
                // Cache success is passed to the callback as dismiss().
                if (null != listener) listener.dismiss();

            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                //广告缓存失败
                HzLog.log(logTag, "[onInterstitialAdLoadFail]");
                loaded = false;
                loaded = false;
                // Converts the SDK error into AdError2, keeping its code, description, platform
                // code and platform message.
                if (null != listener)
                    listener.onLoadFailed(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                //广告点击
                HzLog.log(logTag, "[onInterstitialAdClicked]");
                // Example: the first click with show id "a" calls setVisible(false) and stores
                // "a", and a second click with "a" calls setVisible(true). An empty or null id
                // always gives false and leaves lastShowId unchanged.
                if (!TextUtils.isEmpty(entity.getShowId())) {
                    if (entity.getShowId().equals(lastShowId)) {
                        if (null != listener) listener.setVisible(true);
                    } else {
                        if (null != listener) listener.setVisible(false);
                        lastShowId = entity.getShowId();
                    }
                } else {
                    if (null != listener) listener.setVisible(false);
                }

            }


            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                //视频广告开始播放
                HzLog.log(logTag, "[onInterstitialAdVideoStart]");
                // Video start calls reset(), video end calls loadAd(), and close calls
                // setDelay(0L) on the callback.
                if (null != listener) listener.reset();
            }


            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                //视频广告播放结束
                HzLog.log(logTag, "[onInterstitialAdVideoEnd]");
                if (null != listener) listener.loadAd();

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                //视频广告播放失败
                HzLog.log(logTag, "[onInterstitialAdVideoError] code:" + adError.getCode() + "   msg:" + adError.getDesc());
                // Playback errors go to setRewardController, the same channel show() uses for its
                // own refusals.
                if (null != listener)
                    listener.setRewardController(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                //广告关闭
                HzLog.log(logTag, "[onInterstitialAdClose]");
                if (null != listener) listener.setDelay(0L);

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                HzLog.log(logTag, "[onDeeplinkCallback]");
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                HzLog.log(logTag, "[onDownloadConfirm]");
            }
        });

    }


    @Override
    public void showAd(Activity activity, String hzPlaceId) {
        // The place id is recorded before showing, so the callback's AdInfo carries it.
        adInfo.setHzPlaceId(hzPlaceId);
        this.activityRef = new WeakReference<>(activity);
        show();
    }

    @Override
    public void loadAd(String hzPlaceId) {
        // Sets the place id and calls show() with whatever activity was stored earlier. It does
        // not call interstitialAd.load().
        adInfo.setHzPlaceId(hzPlaceId);
        show();
    }


    @Override
    public AdInfo getAdInfo() {
        if (null != interstitialAd) {
            // Builds a new AdInfo from the SDK's top cached ad, separate from the shared adInfo.
            // It returns null when there is no interstitial, the ad is not ready or there is no
            // top info.
            ATAdStatusInfo check = interstitialAd.checkAdStatus();
            if (null != check && check.isReady()) {
                ATAdInfo addInfo = check.getATTopAdInfo();
                if (null != addInfo) {
                    AdInfo baseInfo = new AdInfo(this.placeId, this.adType);
                    baseInfo.setEcpm(String.valueOf(addInfo.getEcpm()));
                    baseInfo.setNetworkPlacementId(addInfo.getNetworkPlacementId());
                    baseInfo.setNetworkType(NetworkFirmMapper.toNetworkType(addInfo.getNetworkFirmId()));
                    baseInfo.setShowId(addInfo.getShowId());
                    baseInfo.setAdSourceId(addInfo.getAdsourceId());
                    baseInfo.setAdSourceIndex(addInfo.getAdsourceIndex());
                    baseInfo.setSegmentName(addInfo.getCustomRule());

                    if (addInfo.getExtInfoMap() != null) {
                        try {
                            if (addInfo.getExtInfoMap().get("request_id") != null) {
                                baseInfo.setRequestId((String) addInfo.getExtInfoMap().get("request_id"));
                            }
                            if (addInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                baseInfo.setExpireTimestamp((Long) addInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    baseInfo.setSegmentId(addInfo.getSegmentId());
                    baseInfo.setAbTestId(addInfo.getABTestId());
                    return baseInfo;
                }
            }
        }


        return null;
    }

    @Override
    public boolean isReady() {
        // Both conditions must hold. After a display, loaded is false, so this returns false even
        // if the SDK reports another cached ad.
        return loaded
                && interstitialAd.isAdReady();
    }

    @Override
    public void bindLoader(FullVideoAdCallback listener) {
        this.listener = listener;
        // Shares the same adInfo object with the callback. listener must be non-null here.
        this.listener.setAdInfo(adInfo);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != interstitialAd) {
            // After this, load() would throw a NullPointerException. show() and isReady() stop
            // early because loaded is cleared on the next line.
            interstitialAd = null;
        }
        loaded = false;
        listener = null;
    }


    @Override
    public void load() {
        // The result arrives later through onInterstitialAdLoaded or onInterstitialAdLoadFail.
        interstitialAd.load();

    }

    @Override
    public void show() {
        // Without a completed cache, nothing is shown and the callback receives adNotLoaded.
        if (!loaded) {
            if (null != listener)
                listener.setRewardController(AdError2.adNotLoaded);
            return;
        }

        // The reference is checked for null first, then the activity for being collected,
        // destroyed or finishing. Any failure reports activityInvalid instead of showing.
        if (null != activityRef && null != activityRef.get()
                && !activityRef.get().isDestroyed() && !activityRef.get().isFinishing()) {
            interstitialAd.show(activityRef.get());

        } else {
            if (null != listener)
                listener.setRewardController(AdError2.activityInvalid);

        }

    }

    @Override
    public void show(Activity activity) {
        // A weak reference, so holding the activity here does not keep it from being collected.
        this.activityRef = new WeakReference<>(activity);
        show();
    }



}
