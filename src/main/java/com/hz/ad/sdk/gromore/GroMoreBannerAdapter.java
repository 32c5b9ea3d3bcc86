/*
 * Adapts one GroMore mediation banner placement to the BannerAdapter contract used by the rest of
 * the ad SDK. load() starts a banner request at once if the mediation config is present. Otherwise
 * it registers configCallback, which calls load() again when the config arrives. The load callback
 * stores the banner view and signals onBannerLoaded. Show-time events from the GMBannerAd listener
 * then fill the inherited adInfo with eCPM and network details and pass it to the FeedBannerAd
 * listener. The inherited loaded and available flags are cleared on show, show failure and load
 * failure, and destroy() releases the ad and the cached references.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.hz.ad.sdk.adapter.BaseAdapter2;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.api.banner.BannerAdapter;
import com.hz.ad.sdk.express.FeedBannerAd;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.HzLog;

public class GroMoreBannerAdapter extends BaseAdapter2 implements BannerAdapter {
    /**
     * View handed out by getView(). It is null until the first successful load and is set back to
     * null by destroy().
     */
    private View bannerView;
    /**
     * Receiver for load, show, click and close events. Every callback checks it for null, so
     * events that arrive before setAdListener, or after destroy(), are only logged.
     */
    private FeedBannerAd bannerListener;
    /**
     * Created in the constructor and set to null by destroy().
     */
    private GMBannerAd gmBannerAd;
    private String logTag = "gromore[banenr] ===>";

    /**
     * Registered by load() while the mediation config is missing. When the config arrives, it
     * re-enters load(), which then takes the direct path because configLoadSuccess() now holds. It
     * is unregistered in destroy().
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void onConfigLoaded() {
            HzLog.debug(logTag, "[load ad \u5728config \u56de\u8c03\u4e2d\u52a0\u8f7d\u5e7f\u544a]");
            load();
        }
    };

    /**
     * One GMBannerAd is created per adapter for the placement placeId. This listener handles show-time
     * events; load results arrive through the callback passed in loadBanner.
     */
    public GroMoreBannerAdapter(Activity activity, String placeId, String appId) {
        super(activity, placeId, HZAdType.BANNER.indexOf(), appId);
        gmBannerAd = new GMBannerAd(activity, placeId);

        gmBannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdClosed() {
                HzLog.debug(logTag, "[onAdClosed]");
                if (bannerListener != null) {
                    bannerListener.onClose();
                }
            }

            @Override
            public void onAdClicked() {
                HzLog.debug(logTag, "[onAdClicked]");
                if (bannerListener != null) {
                    bannerListener.onFocusChanged(false);
                }
            }

            @Override
            public void onAdShow() {
                HzLog.debug(logTag, "[onAdShow] mHzBannerListener:" + bannerListener);
                // A shown banner counts as consumed, so both flags are cleared before the
                // impression is reported.
                loaded = false;
                available = false;

                // Impression data is reported only when getShowEcpm() is non-null and a listener
                // is set. Otherwise the show is only logged, though the flags above are still
                // cleared.
                if (gmBannerAd != null && gmBannerAd.getShowEcpm() != null) {
                    HzLog.debug(logTag, "getAdNetworkPlatformName==>" + gmBannerAd.getShowEcpm().getAdNetworkPlatformName()
                            + "\ngetAdNetworkPlatformId==>" + gmBannerAd.getShowEcpm().getAdNetworkPlatformId());
                    if (bannerListener != null) {
                        // getPreEcpm() is parsed as a double and divided by 100, so "1500" becomes
                        // "15.0". A non-numeric value makes parseDouble throw inside this
                        // callback.
                        adInfo.setEcpm(Double.parseDouble(gmBannerAd.getShowEcpm().getPreEcpm()) / 100 + "");
                        adInfo.setNetworkPlacementId(gmBannerAd.getShowEcpm().getAdNetworkRitId());
                        adInfo.setNetworkType(NetworkTypeMapper.toNetworkTypeByName(gmBannerAd.getShowEcpm().getAdNetworkPlatformName()));
                        adInfo.setRequestId(gmBannerAd.getShowEcpm().getRequestId());
                        bannerListener.onAdReceived(adInfo);
                    }
                }
            }

            @Override
            public void onAdOpened() {
                HzLog.debug(logTag, "[onAdOpened]");
            }


            @Override
            public void onAdLeftApplication() {
                HzLog.debug(logTag, "[onAdLeftApplication]");
            }

            @Override
            public void onAdShowFail(AdError adError) {
                HzLog.debug(logTag, "[onAdShowFail] code:" + adError.code + "  msg:" + adError.message);
                loaded = false;
                available = false;
                if (bannerListener != null) {
                    // Show failures go through the same onAdLoaded(AdError2) path as load
                    // failures, with the mediation code and the third-party code converted to
                    // strings.
                    bannerListener.onAdLoaded(new AdError2(String.valueOf(adError.code), adError.message,
                            String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }


            }
        });
    }


    private void loadBanner() {
        // A new slot is built for every request with the same fixed settings, so all loads of this
        // adapter ask for the same size and allow the close button.
        GMAdSlotBanner adSlotBanner = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(320, 80)
                .setAllowShowCloseBtn(true)
                .build();

        gmBannerAd.loadAd(adSlotBanner, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                HzLog.debug(logTag, "[onAdLoaded]");
                loaded = true;
                // The view is read only after a successful load, so getView() returns null before
                // the first one.
                bannerView = gmBannerAd.getBannerView();
                if (bannerListener != null) {
                    bannerListener.onBannerLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                HzLog.debug(logTag, "[onAdFailedToLoad] code:" + adError.code + "  msg:" + adError.message);
                // A failed load clears both flags but leaves bannerView untouched, so the view
                // from an earlier successful load is still returned by getView().
                available = false;
                loaded = false;
                if (bannerListener != null) {
                    bannerListener.onAdLoaded(new AdError2(String.valueOf(adError.code), adError.message,
                            String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }

            }
        });
    }

    @Override
    public View getView() {
        return bannerView;
    }

    @Override
    public AdInfo getAdInfo() {
        // Reports the best bid that is ready to show without touching the shared adInfo. A fresh
        // AdInfo is built from getBestEcpm() with the same divide-by-100 eCPM conversion used in
        // onAdShow. The result is null when the ad is not ready, has been destroyed, or has no
        // best eCPM.
        if (gmBannerAd != null && gmBannerAd.isReady()) {
            GMAdEcpmInfo bestEcpm =  gmBannerAd.getBestEcpm();
            if (bestEcpm != null) {
                AdInfo bidInfo = new AdInfo(placeId, adType);
                bidInfo.setEcpm(Double.parseDouble(bestEcpm.getPreEcpm()) / 100 + "");
                bidInfo.setNetworkPlacementId(bestEcpm.getAdNetworkRitId());
                bidInfo.setNetworkType(NetworkTypeMapper.toNetworkTypeByName(bestEcpm.getAdNetworkPlatformName()));
                bidInfo.setRequestId(bestEcpm.getRequestId());
                return bidInfo;
            }
            return null;
        }
        return null;
    }

    @Override
    public void setAdListener(FeedBannerAd interstitialListener) {
        // Replaces any earlier listener, and each callback uses whichever listener is set at the
        // moment it fires.
        this.bannerListener = interstitialListener;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs on every destroy, even when gmBannerAd is already null, so a config arriving later
        // no longer triggers load() on this adapter.
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        // The GroMore ad and the cached references are released only while gmBannerAd is set.
        // Otherwise nothing more runs. After a release, gmBannerAd is null.
        if (gmBannerAd == null) {return;}
        available = false;
        gmBannerAd.destroy();
        gmBannerAd = null;
        bannerView = null;
        bannerListener = null;
    }


    @Override
    public void load() {
        // Each call made without config registers the same configCallback instance again rather
        // than requesting the banner.
        if (GMMediationAdSdk.configLoadSuccess()) {
            HzLog.debug(logTag, "[load ad \u5f53\u524dconfig\u914d\u7f6e\u5b58\u5728\uff0c\u76f4\u63a5\u52a0\u8f7d\u5e7f\u544a]");
            loadBanner();
        } else {
            HzLog.debug(logTag, "[load ad \u5f53\u524dconfig\u914d\u7f6e\u4e0d\u5b58\u5728\uff0c\u6b63\u5728\u8bf7\u6c42config\u914d\u7f6e....]");
            //注册config监听回调
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }
}
