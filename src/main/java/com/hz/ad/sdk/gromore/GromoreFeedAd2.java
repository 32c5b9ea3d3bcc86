/*
 * Wraps a GroMore unified native loader for feed placements and hands loaded ads to an
 * AdLoadListener. The constructor binds the loader to the place id. setSize and setOffset store
 * the image size and ad count that load puts into the native slot. On success, each returned
 * GMNativeAd is wrapped in a GromoreFeedAd renderer with the same slot id and extra info. Failures
 * are turned into AdError2. The inherited loaded and available flags hold the last load result:
 * isReady reads loaded, and destroy reads available.
 */
package com.hz.ad.sdk.gromore;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.hz.ad.sdk.ad.render.AdLoadListener;
import com.hz.ad.sdk.ad.render.AdRenderer;
import com.hz.ad.sdk.ad.render.BannerAd;
import com.hz.ad.sdk.adapter.BaseAdapter2;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.HzLog;

import java.util.ArrayList;
import java.util.List;

/**
 * gromore 信息流广告
 */
public class GromoreFeedAd2 extends BaseAdapter2 implements BannerAd {

    private String logTag = "gromore[feed] ===>";
    private String slotId;
    private String extraInfo;
    /**
     * Number of ads requested per load; only setOffset fills it, so it stays 0 until then.
     */
    private int adCount;
    private AdLoadListener adLoadListener;
    private GMUnifiedNativeAd nativeAd;
    /**
     * Image size for the native slot; both stay 0 until setSize is called.
     */
    private int imageWidth, imageHeight;

    public GromoreFeedAd2(Context context, String placeId, String extraInfo) {
        super(placeId, HZAdType.FEED.indexOf(), extraInfo);
        this.slotId = placeId;
        this.extraInfo = extraInfo;
        // The loader serves only this placement; load must not be called after destroy has set it
        // to null.
        nativeAd = new GMUnifiedNativeAd(context, placeId);
    }

    @Override
    public boolean isReady() {
        // Reflects only the last load callback: true after onAdLoaded, including when the list was
        // empty, and false after onAdLoadedFail.
        return loaded;
    }

    @Override
    public void setAdLoadListener(AdLoadListener listener) {
        this.adLoadListener = listener;
    }

    @Override
    public void setMaxHeight(int maxHeight) {

    }

    @Override
    public void destroy() {
        super.destroy();
        // Only an ad that is still available gets its native loader destroyed and its references
        // cleared; otherwise only super.destroy runs.
        if (!available) {
            return;
        }

        nativeAd.destroy();
        this.available = false;
        this.nativeAd = null;
        this.adLoadListener = null;
    }

    @Override
    public void setSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    @Override
    public void load() {
        // Size and count are read at this moment, so setSize and setOffset must come before load
        // to take effect; Baidu and AdMob options use GMAdOptionUtil defaults.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setImageAdSize(imageWidth, imageHeight)
                .setAdCount(adCount)
                .build();

        nativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoadedFail(AdError adError) {
                HzLog.info(logTag, "[onAdLoadedFail] code:" + adError.code + "  msg:" + adError.message);
                available = false;
                loaded = false;
                if (null != adLoadListener) {
                    // Both the GroMore code and the third-party network code are turned into
                    // strings, and each is paired with its message in AdError2.
                    adLoadListener.onAdLoadFailed(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }

            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                HzLog.info(logTag, "[onAdLoaded]");
                loaded = true;
                available = true;

                // A null or empty list is reported as AdError2.adListEmpty, so listeners never receive
                // an empty list through onAdsLoaded.
                if (ads == null || ads.size() == 0) {
                    if (null != adLoadListener) {
                        adLoadListener.onAdLoadFailed(AdError2.adListEmpty);
                    }
                    return;
                }

                // One GromoreFeedAd per GMNativeAd, in the order the SDK returned them; three ads
                // give a three-item list.
                List<AdRenderer> listAd = new ArrayList<>();
                for (GMNativeAd ad : ads) {
                    listAd.add(new GromoreFeedAd(ad, slotId, extraInfo));
                }
                if (null != adLoadListener) {
                    adLoadListener.onAdsLoaded(listAd);
                }

            }
        });

    }

    @Override
    public void setOffset(int offset) {
        // The offset is stored as the ad count that the next load requests.
        this.adCount = offset;
    }

    @Override
    public AdInfo getAdInfo() {
        // Feed ads build no AdInfo here, so callers always get null.
        return null;
    }
}
