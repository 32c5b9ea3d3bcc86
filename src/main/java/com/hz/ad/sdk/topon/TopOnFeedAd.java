/*
 * Wraps a TopOn (AnyThink) native ad request as a feed-type BannerAd. The constructor builds the
 * ATNative with a listener and seeds a 360x120 size, and setSize can replace that size. load()
 * starts the request, and the result comes back through that listener. The listener reports to
 * adLoadListener without a null check, so setAdLoadListener must be called before load(). On
 * success it wraps the native ad, the shared ATNativeAdView and maxHeight into one renderer.
 * getAdInfo separately reads the status of the top cached ad and reports its network details.
 */
package com.hz.ad.sdk.topon;

import com.hz.ad.sdk.ad.render.AdLoadListener;
import com.hz.ad.sdk.ad.render.AdRenderer;
import com.hz.ad.sdk.ad.render.BannerAd;

import android.content.Context;
import android.util.Size;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.adapter.BaseAdapter2;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.HzLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopOnFeedAd extends BaseAdapter2 implements BannerAd {

    /**
     * One native ad view is created per adapter and reused by every successful load.
     */
    private final ATNativeAdView adbFlag;
    private ATNative atNative;
    private Size extras;
    private Context adLayout;
    private AdLoadListener adLoadListener;
    /**
     * Stays 0 until setMaxHeight is called, and is read only when a loaded ad is wrapped.
     */
    private int maxHeight;

    public TopOnFeedAd(Context context, String placeId, String requestId) {
        super(placeId, HZAdType.FEED.indexOf(), requestId);
        this.adLayout = context;
        // The default size is sent to the network as local extras under key_width and key_height.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", 360);
        localExtra.put("key_height", 120);
        this.extras = new Size(360, 120);
        adbFlag = new ATNativeAdView(context);
        atNative = new ATNative(context, placeId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoadFail(AdError adError) {
                HzLog.info("TopOnFeedAd", "[onNativeAdLoadFail] " + adError.getPlatformMSG());
                // Passes both the mediation code and description and the platform code and message
                // on to the caller.
                adLoadListener.onAdLoadFailed(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
            }

            @Override
            public void onNativeAdLoaded() {
                HzLog.info("TopOnFeedAd", "[onNativeAdLoaded] ");
                NativeAd ad = atNative.getNativeAd();
                if (ad != null) {
                    // Clears views left from a previous load before the shared view is handed to a
                    // new renderer.
                    adbFlag.removeAllViews();
                    if (adbFlag != null) {
                        // A view still attached to a parent cannot be handed to a new renderer, so
                        // this case reports a failure instead.
                        if (adbFlag.getParent() == null) {
                            List<AdRenderer> adRendererList = new ArrayList<>();
                            // The result is always a single-element list, built with the base
                            // adapter's adInfo and the current maxHeight.
                            adRendererList.add(new TopOnNativeAd(ad, adbFlag, adInfo,maxHeight));
                            adLoadListener.onAdsLoaded(adRendererList);
                        } else {
                            adLoadListener.onAdLoadFailed(new AdError2("","anyThinkNativeAdView getParent is not empty","",""));
                        }
                    } else {
                        adLoadListener.onAdLoadFailed(new AdError2("","anyThinkNativeAdView  is null ","",""));
                    }
                } else {
                    adLoadListener.onAdLoadFailed(new AdError2("","nativeAd is null","",""));
                }
            }
        });
        atNative.setLocalExtra(localExtra);
    }


    @Override
    public AdInfo getAdInfo() {
        // Returns null unless the ATNative exists, its status reports ready, and a top ad info is
        // present.
        if (atNative != null) {
            ATAdStatusInfo statusInfo = atNative.checkAdStatus();
            if (statusInfo != null && statusInfo.isReady()) {
                ATAdInfo atAdInfo = statusInfo.getATTopAdInfo();
                if (atAdInfo != null) {
                    AdInfo hzAdInfo = new AdInfo(super.placeId, super.adType);
                    hzAdInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    hzAdInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    // For example, a firm id of 8 is recorded as GDT and 100845 as PANGLE.
                    hzAdInfo.setNetworkType(NetworkFirmMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    hzAdInfo.setShowId(atAdInfo.getShowId());
                    hzAdInfo.setAdSourceId(atAdInfo.getAdsourceId());
                    hzAdInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    hzAdInfo.setSegmentName(atAdInfo.getCustomRule());
                    if (atAdInfo.getExtInfoMap() != null) {
                        // Extras values are cast directly. If request_id is not a String, the
                        // ClassCastException is caught here and expireTimestamp is skipped as
                        // well.
                        try {
                            if (atAdInfo.getExtInfoMap().get("request_id") != null) {
                                hzAdInfo.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                            }
                            if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                hzAdInfo.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    hzAdInfo.setSegmentId(atAdInfo.getSegmentId());
                    hzAdInfo.setAbTestId(atAdInfo.getABTestId());
                    return hzAdInfo;
                }
            }
        }

        return null;
    }

    @Override
    public void setAdLoadListener(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    @Override
    public void setSize(int width, int height) {
        // Builds a fresh map, so only the given width and height are sent and the earlier extras
        // are replaced.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", width);
        localExtra.put("key_height", height);
        atNative.setLocalExtra(localExtra);
        this.extras = new Size(width, height);
        atNative.setLocalExtra(localExtra);
    }

    @Override
    public void setOffset(int offset) {

    }

    @Override
    public void load() {
        // Returns immediately, and the outcome arrives later through the listener set up in the
        // constructor.
        atNative.makeAdRequest();
    }

    @Override
    public void setMaxHeight(int height) {
        // Only stored here, so a renderer that was already delivered keeps the height it was built
        // with.
        this.maxHeight = height;
    }


}
