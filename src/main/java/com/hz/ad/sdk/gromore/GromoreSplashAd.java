/*
 * Drives a GroMore splash ad and reports its life cycle to a bound SplashPresenter. load requests
 * a 1080x1920 slot with a 5000 ms timeout. Its callbacks set the inherited loaded and available
 * flags, then either report the error or turn off the presenter's auto refresh. showBanner and
 * loadBanner record the hz place id and go through setContainer, which shows the ad only while
 * available is true. Show, click, dismiss, skip and show-failure events are forwarded to the
 * presenter, so bindBanner must come before these events or they are only logged.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.hz.ad.sdk.ad.banner.BannerAdController;
import com.hz.ad.sdk.adapter.BaseAdapter2;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.express.SplashPresenter;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.HzLog;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 开屏广告  gromore
 */
public class GromoreSplashAd extends BaseAdapter2 implements BannerAdController {

    private String logTag = "gromore[splash] ===>";
    /**
     * Receives all forwarded events; null before bindBanner and after destroy, in which case every
     * callback just logs.
     */
    private SplashPresenter bannerManager;
    private GMSplashAd splashAd;

    public GromoreSplashAd(Activity activity, String placeId, String extraInfo) {
        super(activity, placeId, HZAdType.SPLASH.indexOf(), extraInfo);
        this.splashAd = new GMSplashAd(activity, placeId);
        // Set once in the constructor, so this listener serves every show of this splashAd
        // instance.
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                HzLog.info(logTag, "[onAdClicked]");
                if (null != bannerManager) {
                    // A click hides the presenter's view.
                    bannerManager.setVisible(false);
                }
            }

            @Override
            public void onAdDismiss() {
                HzLog.info(logTag, "[onAdDismiss]");
                if (null != bannerManager) {
                    bannerManager.show();
                }
            }

            @Override
            public void onAdShow() {
                HzLog.info(logTag, "[onAdShow]");
                HzLog.info(logTag, "getAdNetworkPlatformName==>" + splashAd.getShowEcpm().getAdNetworkPlatformName() + "\ngetAdNetworkPlatformId==>" + splashAd.getShowEcpm().getAdNetworkPlatformId());
                // Both flags drop on show, so a later setContainer reports adNotLoaded until
                // another load succeeds.
                available = false;
                loaded = false;
                if (null != bannerManager) {
                    // adInfo is filled from the shown ecpm only when a presenter is bound;
                    // getPreEcpm is parsed and divided by 100, so "1234" is stored as "12.34".
                    adInfo.setEcpm("" + Double.parseDouble(splashAd.getShowEcpm().getPreEcpm()) / 100f);
                    adInfo.setNetworkPlacementId(splashAd.getShowEcpm().getAdNetworkRitId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkTypeByName(splashAd.getShowEcpm().getAdNetworkPlatformName()));
                    adInfo.setRequestId(splashAd.getShowEcpm().getRequestId());
                    bannerManager.onLoadedInfo(adInfo);
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                HzLog.info(logTag, "[onAdShowFail] code:" + adError.code + "  msg:" + adError.message);
                available = false;
                loaded = false;
                if (null != bannerManager) {
                    // Show failure goes to setAdCallback, while load timeout and load failure go
                    // to onLoadError.
                    bannerManager.setAdCallback(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }

            @Override
            public void onAdSkip() {
                HzLog.info(logTag, "[onAdSkip]");
                if (null != bannerManager) {
                    // A skip makes the presenter load again.
                    bannerManager.loadAd();
                }
            }
        });

    }

    @Override
    public AdInfo getAdInfo() {
        // Builds a fresh AdInfo from the best ecpm before anything is shown, using the same
        // division by 100 as onAdShow; it returns null if the ad is not ready or has no ecpm.
        if (splashAd != null && splashAd.isReady()) {
            GMAdEcpmInfo ecpm = splashAd.getBestEcpm();
            if (ecpm != null) {
                AdInfo adInfo = new AdInfo(placeId, adType);
                adInfo.setEcpm("" + Double.parseDouble(ecpm.getPreEcpm()) / 100f);
                adInfo.setNetworkPlacementId(ecpm.getAdNetworkRitId());
                adInfo.setNetworkType(NetworkTypeMapper.toNetworkTypeByName(ecpm.getAdNetworkPlatformName()));
                adInfo.setRequestId(ecpm.getRequestId());
                return adInfo;
            }
        }
        return null;
    }

    @Override
    public void showBanner(Activity activity, ViewGroup root, String hzPlaceId) {
        adInfo.setHzPlaceId(hzPlaceId);
        // Only a weak reference to the activity is kept.
        this.activityRef = new WeakReference<>(activity);
        loadBanner(root, hzPlaceId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // A second destroy returns right after super.destroy, because splashAd is already null.
        if (null == splashAd) {
            return;
        }
        this.available = false;
        this.splashAd.destroy();
        this.splashAd = null;
        this.bannerManager = null;
    }

    @Override
    public void load() {
        // The image size, timeout, button type and download type are fixed here and do not depend
        // on any setter.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920)
                .setTimeOut(5000)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .build();

        new PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID", "YOUR_PANGLE_SLOT_ID");
        splashAd.loadAd(adSlot, new GMSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {
                HzLog.info(logTag, "[onAdLoadTimeout]");
                available = false;
                loaded = false;
                if (null != bannerManager) {
                    // The timeout path reports the predefined AdError2.adLoadTimeout rather than
                    // an SDK error.
                    bannerManager.onLoadError(AdError2.adLoadTimeout);
                }
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                HzLog.info(logTag, "[onSplashAdLoadFail] code:" + adError.code + "  msg:" + adError.message);
                available = false;
                loaded = false;
                if (null != bannerManager) {
                    bannerManager.onLoadError(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                HzLog.info(logTag, "[onSplashAdLoadSuccess]");
                // loaded and available are both set here.
                loaded = true;
                available = true;
                if (null != bannerManager) {
                    // After a successful load, the presenter's auto refresh is switched off.
                    bannerManager.setAutoRefresh(false);
                }
            }
        });

    }

    @Override
    public void setContainer(ViewGroup root) {
        // showAd continues only while available is true. Otherwise it reports AdError2.adNotLoaded to
        // the bound manager, if any.
        if (!available) {
            if (null != bannerManager) {
                bannerManager.setAdCallback(AdError2.adNotLoaded);
            }
            return;
        }
        // The ad is drawn into root, and onAdShow or onAdShowFail follows from the listener set in
        // the constructor.
        splashAd.showAd(root);
    }

    @Override
    public void loadBanner(ViewGroup root, String hzPlaceId) {
        adInfo.setHzPlaceId(hzPlaceId);
        // No new load starts here; it only shows an ad that an earlier load made available.
        setContainer(root);

    }

    @Override
    public void bindBanner(SplashPresenter manager) {
        this.bannerManager = manager;
    }

    @Override
    public void setExtras(Map<String, Object> extras) {

    }
}
