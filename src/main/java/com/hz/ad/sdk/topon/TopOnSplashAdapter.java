/*
 * Adapts an ATSplashAd to the BannerAdController interface, so a splash ad can be loaded and shown
 * through the same calls as a banner. The expected order is bindBanner, then load, then
 * showBanner. bindBanner supplies the SplashPresenter. load asks the SDK for an ad, and the
 * listener built in the constructor sets the inherited loaded flag once a fill arrives. showBanner
 * keeps the activity weakly and reaches setContainer, which shows the ad only when loaded is set
 * and the activity is still usable. The listener, setContainer and destroy all share the loaded
 * flag and the inherited adInfo object. That adInfo is handed to the presenter on binding and
 * filled with the ad's details on show.
 */
package com.hz.ad.sdk.topon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.adapter.BaseAdapter2;
import com.hz.ad.sdk.express.SplashPresenter;
import com.hz.ad.sdk.ad.banner.BannerAdController;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.HzLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps an ATSplashAd behind the banner controller interface. SDK events go to the SplashPresenter
 * set in bindBanner, and most are dropped while none is bound.
 */
public class TopOnSplashAdapter extends BaseAdapter2 implements BannerAdController {

    /**
     * Created in the constructor and cleared by destroy; load, isReady, setExtras and setContainer
     * call it directly, so they expect to run before destroy.
     */
    private ATSplashAd splashAd;
    /**
     * Presenter from bindBanner; null until then and again after destroy, which is why every
     * listener branch and setContainer checks it first.
     */
    private SplashPresenter callback;
    /**
     * Show id of the most recent click whose id differed from the one before; compared in
     * onAdClick.
     */
    private String lastShowId;
    private String logTag = "topon[splash] ===>";

    /**
     * Passes null and 5000 to the SDK constructor and no extra info; the other constructor passes
     * 10000 together with extraInfo.
     */
    public TopOnSplashAdapter(Activity activity, String placeId, String requestInfo) {
        super(activity, placeId, HZAdType.SPLASH.indexOf(), requestInfo);
        splashAd = new ATSplashAd(activity, placeId, null, new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            // Trace: first click with show id "a" sees lastShowId null, so it calls
            // setVisible(false) and stores "a"; a second click on "a" calls setVisible(true). An
            // empty or null id calls setVisible(false) and leaves lastShowId unchanged.
            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                HzLog.info(logTag, "[onAdClick]");
                if (!TextUtils.isEmpty(atAdInfo.getShowId())) {
                    if (atAdInfo.getShowId().equals(
                            lastShowId)) { //去重
                        if (callback != null){
                            callback.setVisible(true);
                        }
                    } else {
                        if (callback != null){
                            callback.setVisible(false);
                        }
                        lastShowId = atAdInfo.getShowId();
                    }
                }else{
                    if (callback != null){
                        callback.setVisible(false);
                    }
                }
            }

            // The dismissal reaches the presenter only as its show() call.
            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                HzLog.info(logTag, "[onAdDismiss]");
                if (callback != null) {
                    callback.show();
                }
            }

            // Clearing loaded here makes isReady and setContainer refuse to show until a later
            // load succeeds.
            @Override
            public void onAdLoadTimeout() {
                HzLog.info(logTag, "[onAdLoadTimeout]");
                loaded = false;
                if (callback != null) {
                    callback.onLoadError(AdError2.adLoadTimeout);
                }
            }

            // loaded is set only for a fill that did not time out and only while a presenter is
            // bound, so a load started before bindBanner leaves loaded false. setAutoRefresh
            // therefore always receives false.
            @Override
            public void onAdLoaded(boolean isTimeout) {
                HzLog.info(logTag, "[onAdLoaded] isTimeout:" + isTimeout);
                if (!isTimeout) {
                    if (callback != null) {
                        loaded = true;
                        callback.setAutoRefresh(isTimeout);
                    }
                }
            }

            // Writes into the shared adInfo that the presenter got in bindBanner, then reports it
            // through onLoadedInfo, so the presenter sees the details of the fill that was
            // actually shown.
            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                HzLog.info(logTag, "[onAdShow]");
                // Clearing both flags on show means the same fill cannot be shown again until
                // another load marks it loaded.
                loaded = false;
                loaded = false;
                if (callback != null) {
                    adInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkFirmMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    adInfo.setShowId(atAdInfo.getShowId());
                    adInfo.setAdSourceId(atAdInfo.getAdsourceId());
                    adInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    adInfo.setSegmentName(atAdInfo.getCustomRule());
                    // request_id is cast to String and expireTimestamp to Long; a value of another
                    // type throws, the exception is caught and printed, and the remaining try
                    // steps are skipped, but the segment and test ids below are still copied.
                    if (atAdInfo.getExtInfoMap() != null){
                        try {
                            if (atAdInfo.getExtInfoMap().get("request_id") != null) {
                                adInfo.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                            }
                            if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                adInfo.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    adInfo.setSegmentId(atAdInfo.getSegmentId());
                    adInfo.setAbTestId(atAdInfo.getABTestId());
                    callback.onLoadedInfo(adInfo);
                }

            }

            // The SDK error's code, description, platform code and platform message are carried
            // over into an AdError2 in that order.
            @Override
            public void onNoAdError(AdError adError) {
                HzLog.info(logTag, "[onNoAdError] code:" + adError.getCode() + "  msg:" + adError.getDesc());
                loaded = false;
                loaded = false;
                if (callback != null) {
                    callback.onLoadError(new AdError2(adError.getCode(), adError.getDesc(),
                            adError.getPlatformCode(), adError.getPlatformMSG()
                    ));
                }
            }
        }, 5000);
        // Local extras ask for a 1080 by 1920 size and set ad_click_confirm_status to true;
        // setExtras later replaces them with the caller's map.
        Map<String, Object> localExtra = new HashMap<String, Object>();
        localExtra.put("key_width", 1080);
        localExtra.put("key_height", 1920);
        localExtra.put("ad_click_confirm_status", true);
        splashAd.setLocalExtra(localExtra);
    }

    /**
     * Same listener behaviour as the first constructor, except that onAdShow copies only ecpm,
     * network placement id, network type and show id, so other adInfo fields keep whatever they
     * held before.
     */
    public TopOnSplashAdapter(Activity activity, String placeId, String requestInfo, String extraInfo) {
        super(activity, placeId, HZAdType.SPLASH.indexOf(), requestInfo);
        splashAd = new ATSplashAd(activity, placeId, new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                HzLog.info(logTag, "[onAdClick]");
                if (!TextUtils.isEmpty(atAdInfo.getShowId())) {
                    if (atAdInfo.getShowId().equals(
                            lastShowId)) { //去重
                        if (callback != null){
                            callback.setVisible(true);
                        }
                    } else {
                        if (callback != null){
                            callback.setVisible(false);
                        }
                        lastShowId = atAdInfo.getShowId();
                    }
                }else{
                    if (callback != null){
                        callback.setVisible(false);
                    }
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                HzLog.info(logTag, "[onAdDismiss]");
                if (callback != null) {
                    callback.show();
                }
            }

            @Override
            public void onAdLoadTimeout() {
                HzLog.info(logTag, "[onAdLoadTimeout]");
                loaded = false;
                if (callback != null) {
                    callback.onLoadError(AdError2.adLoadTimeout);
                }
            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                HzLog.info(logTag, "[onAdLoaded] isTimeout:" + isTimeout);
                if (!isTimeout) {
                    if (callback != null) {
                        loaded = true;
                        callback.setAutoRefresh(isTimeout);
                    }
                }
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                HzLog.info(logTag, "[onAdShow]");
                loaded = false;
                loaded = false;
                if (callback != null) {
                    adInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkFirmMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    adInfo.setShowId(atAdInfo.getShowId());
                    callback.onLoadedInfo(adInfo);
                }

            }

            @Override
            public void onNoAdError(AdError adError) {
                HzLog.info(logTag, "[onNoAdError] code:" + adError.getCode() + "  msg:" + adError.getDesc());
                loaded = false;
                loaded = false;
                if (callback != null) {
                    callback.onLoadError(new AdError2(adError.getCode(), adError.getDesc(),
                            adError.getPlatformCode(), adError.getPlatformMSG()
                    ));
                }
            }
        }, 10000, extraInfo);
        Map<String, Object> localExtra = new HashMap<String, Object>();
        localExtra.put("key_width", 1080);
        localExtra.put("key_height", 1920);
        localExtra.put("ad_click_confirm_status", true);
        splashAd.setLocalExtra(localExtra);
    }

    /**
     * Reads the SDK's current cache state rather than the shared adInfo, and builds a new AdInfo
     * for the top ready ad. It returns null when splashAd is gone, the status is not ready, or no
     * top ad is reported.
     */
    @Override
    public AdInfo getAdInfo() {
        if (splashAd != null){
            ATAdStatusInfo atAdStatusInfo = splashAd.checkAdStatus();
            if (atAdStatusInfo != null && atAdStatusInfo.isReady()){
                ATAdInfo atAdInfo = atAdStatusInfo.getATTopAdInfo();
                if (atAdInfo != null){
                    AdInfo adInfo = new AdInfo(placeId, adType);
                    adInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkFirmMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    adInfo.setShowId(atAdInfo.getShowId());
                    adInfo.setAdSourceId(atAdInfo.getAdsourceId());
                    adInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    adInfo.setSegmentName(atAdInfo.getCustomRule());
                    if (atAdInfo.getExtInfoMap() != null){
                        try {
                            if (atAdInfo.getExtInfoMap().get("request_id") != null) {
                                adInfo.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                            }
                            if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                adInfo.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        }catch (Exception e){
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

    /**
     * The activity is held through a WeakReference so this adapter does not keep it alive;
     * setContainer checks that the reference still resolves before showing.
     */
    @Override
    public void showBanner(Activity activity, ViewGroup viewGroup, String extraInfo) {
        adInfo.setHzPlaceId(extraInfo);
        activityRef = new WeakReference<>(activity);
        loadBanner(viewGroup, extraInfo);
    }

    /**
     * Both must agree: the flag kept by the listener and the SDK's own readiness check.
     */
    @Override
    public boolean isReady() {
        return loaded && splashAd.isAdReady();
    }

    @Override
    public void setExtras(Map<String, Object> localExtra) {
        splashAd.setLocalExtra(localExtra);
    }

    /**
     * With the presenter dropped, any SDK events that still arrive are logged and otherwise
     * ignored.
     */
    @Override
    public void destroy() {
        super.destroy();
        loaded = false;
        splashAd = null;
        callback = null;
    }

    /**
     * Only starts the request; success or failure arrives later through the listener callbacks.
     */
    @Override
    public void load() {
        splashAd.loadAd();
    }

    /**
     * Failures here are reported through setAdCallback, not onLoadError, so the presenter can tell
     * a failed show apart from a failed load.
     */
    @Override
    public void setContainer(ViewGroup bannerContainer) {
        // Without loaded set, the show fails with adNotReady before the activity is checked.
        if (!loaded){
            if (callback != null){
                callback.setAdCallback(AdError2.adNotLoaded);
            }
            return;
        }
        // The activity must still exist and be neither finishing nor destroyed. Otherwise loaded is
        // cleared, so a new load is needed before showing.
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()){
            splashAd.show(activityRef.get(), bannerContainer);
        }else{
            loaded = false;
            if (callback != null) {
                callback.setAdCallback(AdError2.activityInvalid);
            }
        }
    }

    /**
     * Despite the name this loads nothing; it records the placement id and tries to show the ad
     * that is already loaded.
     */
    @Override
    public void loadBanner(ViewGroup viewGroup, String hzPlaceId) {
        adInfo.setHzPlaceId(hzPlaceId);
        setContainer(viewGroup);
    }

    /**
     * The presenter receives the same adInfo object that onAdShow fills later, and it must not be
     * null because it is used at once.
     */
    @Override
    public void bindBanner(SplashPresenter bannerCallbacks) {
        this.callback = bannerCallbacks;
        bannerCallbacks.setAdInfo(adInfo);
    }
}
