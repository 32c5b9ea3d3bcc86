/*
 * Wraps a TopOn (AnyThink) banner view so the host SDK can drive it through the BannerAdapter
 * interface. The constructor builds an ATBannerView sized to the screen width and registers a
 * listener that turns SDK events into calls on a FeedBannerAd listener. The shared adInfo and the
 * available and loaded flags come from BaseAdapter2, and the callbacks update them. A caller would
 * normally set the listener, then call load, place getView in a layout, and finally call destroy.
 */
package com.hz.ad.sdk.topon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.hz.ad.sdk.adapter.BaseAdapter2;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.api.banner.BannerAdapter;
import com.hz.ad.sdk.express.FeedBannerAd;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.HzLog;

import java.util.HashMap;
import java.util.Map;

public class TopOnBannerAd extends BaseAdapter2 implements BannerAdapter {

    private String logTag = "topon[banenr] ===>";
    private ATBannerView bannerView;
    /**
     * Stays null until setAdListener runs. Every callback checks it, so events that arrive earlier
     * only change the flags and are not forwarded.
     */
    private FeedBannerAd listener;
    /**
     * Show id from the most recent click that carried a new id. onBannerClicked compares each
     * click against it.
     */
    private String showId;

    public TopOnBannerAd(Activity activity, String posId, String groupId) {
        super(activity, posId, HZAdType.BANNER.indexOf(), groupId);

        bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(posId);
        // For example, a 1080 px wide screen gives a height of (int)(1080 / 6.40) = (int)168.75 =
        // 168 px, which keeps the 6.4:1 ratio.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = (int) (width / 6.40f); //真实比例
        // Passes the same width and height to the SDK as local extras, so the requested ad size
        // matches the view's layout size set below.
        Map<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("key_width", width);
        parmas.put("key_height", height);
        bannerView.setLocalExtra(parmas);
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        // The SDK calls these methods on the ad's lifecycle events. Most of them check listener,
        // so none of them depend on setAdListener having run first.
        bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                HzLog.info(logTag, "[onBannerAutoRefreshFail] code:" + adError.getCode() + "   msg:" + adError.getDesc());
                // A failed auto-refresh clears both flags, the same as a failed first load in
                // onBannerFailed.
                available = false;
                loaded = false;
                if (listener != null) {
                    listener.onAdClicked(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                HzLog.info(logTag, "[onBannerAutoRefreshed] networkType:" + entity.getAdNetworkType());
                if (listener != null) {
                    // Fills the shared adInfo object in place. setAdListener already handed that
                    // same object to the listener, so the listener holds the updated values when
                    // onAdReceived fires.
                    adInfo.setEcpm(String.valueOf(entity.getEcpm()));
                    adInfo.setNetworkPlacementId(entity.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkFirmMapper.toNetworkType(entity.getNetworkFirmId()));
                    adInfo.setShowId(entity.getShowId());
                    adInfo.setAdSourceId(entity.getAdsourceId());
                    adInfo.setAdSourceIndex(entity.getAdsourceIndex());
                    adInfo.setSegmentName(entity.getCustomRule());
                    if (entity.getExtInfoMap() != null) {
                        // The casts below expect a String request id and a Long expiry. If the
                        // request id cast throws, the expiry is skipped, and fields set before the
                        // exception keep their values.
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
                    // The segment id and the A/B test id are copied outside the try block, so a
                    // bad ext-info entry does not stop them from being set.
                    adInfo.setStepNum(entity.getSegmentId());
                    adInfo.setAbTestId(entity.getABTestId());
                    listener.onAdReceived(adInfo);
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                HzLog.info(logTag, "[onBannerClicked] networkType:" + entity.getAdNetworkType());
                HzLog.info(logTag, "[onBannerClicked] getShowId:" + showId);
                // A click whose show id matches the stored one calls onReport. A click with a new
                // id calls onFocusChanged(false) and stores that id, so the second click on the
                // same show reports. A click with no id only calls onFocusChanged(false) and
                // leaves the stored id unchanged.
                if (!TextUtils.isEmpty(entity.getShowId())) {
                    if (entity.getShowId().equals(showId)) {
                        if (listener != null) {
                            listener.onReport();
                        }
                    } else {
                        if (listener != null) {
                            listener.onFocusChanged(false);
                        }
                        showId = entity.getShowId();
                    }
                } else {
                    if (listener != null) {
                        listener.onFocusChanged(false);
                    }
                }
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                HzLog.info(logTag, "[onBannerClose] networkType:" + entity.getAdNetworkType());
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                HzLog.info(logTag, "[onBannerFailed] code:" + adError.getCode() + "   msg:" + adError.getDesc());
                // A first-load failure leaves the adapter neither loaded nor available.
                available = false;
                loaded = false;
                if (listener != null) {
                    listener.onAdClicked(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onBannerLoaded() {
                HzLog.info(logTag, "[onBannerLoaded]");
                // Only loaded is set here; available is left unchanged.
                loaded = true;
                if (listener != null) {
                    listener.onBannerLoaded();
                }
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                HzLog.info(logTag, "[onBannerShow] networkType:" + entity.getAdNetworkType());
                // After a show, both flags go back to false, so this banner counts as used up
                // until it loads or refreshes again.
                available = false;
                loaded = false;
                if (listener != null) {
                    // This is the same metadata copy as in onBannerAutoRefreshed, so a first show
                    // and a refresh send the listener identical data.
                    adInfo.setEcpm(String.valueOf(entity.getEcpm()));
                    adInfo.setNetworkPlacementId(entity.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkFirmMapper.toNetworkType(entity.getNetworkFirmId()));
                    adInfo.setShowId(entity.getShowId());
                    adInfo.setAdSourceId(entity.getAdsourceId());
                    adInfo.setAdSourceIndex(entity.getAdsourceIndex());
                    adInfo.setSegmentName(entity.getCustomRule());
                    if (entity.getExtInfoMap() != null) {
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
                    adInfo.setStepNum(entity.getSegmentId());
                    adInfo.setAbTestId(entity.getABTestId());
                    listener.onAdReceived(adInfo);
                }
            }

            @Override
            public void onDeeplinkCallback(boolean isRefresh, ATAdInfo entity, boolean isSuccess) {
                HzLog.info(logTag, "[onDeeplinkCallback] isRefresh:" + isRefresh + "  isSuccess:" + isSuccess + " networkType:" + entity.getAdNetworkType());
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
                HzLog.info(logTag, "[onDownloadConfirm] networkType:" + entity.getAdNetworkType());
            }
        });
    }

    @Override
    public View getView() {
        // Returns null after destroy, because destroy clears bannerView.
        return bannerView;
    }

    @Override
    public AdInfo getAdInfo() {
        // Builds a new AdInfo from the top-ranked ready ad and leaves the shared adInfo untouched.
        // It returns null if the view is gone, if the status is missing or not ready, or if there
        // is no top ad info.
        if (bannerView != null) {
            ATAdStatusInfo atAdStatusInfo = bannerView.checkAdStatus();
            if (atAdStatusInfo != null && atAdStatusInfo.isReady()) {
                ATAdInfo atAdInfo = atAdStatusInfo.getATTopAdInfo();
                if (atAdInfo != null) {
                    // placeId and adType are the values passed to the base constructor, so the
                    // snapshot carries the same placement and banner type as the shared adInfo.
                    AdInfo adInfoLocal = new AdInfo(placeId,adType);
                    adInfoLocal.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfoLocal.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    adInfoLocal.setNetworkType(NetworkFirmMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    adInfoLocal.setShowId(atAdInfo.getShowId());
                    adInfoLocal.setAdSourceId(atAdInfo.getAdsourceId());
                    adInfoLocal.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    adInfoLocal.setSegmentName(atAdInfo.getCustomRule());
                    if (atAdInfo.getExtInfoMap() != null) {
                        try {
                            if (atAdInfo.getExtInfoMap().get("request_id") != null) {
                                adInfoLocal.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                            }
                            if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                adInfoLocal.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    adInfoLocal.setStepNum(atAdInfo.getSegmentId());
                    adInfoLocal.setAbTestId(atAdInfo.getABTestId());
                    return adInfoLocal;
                }
            }
        }
        return null;
    }

    @Override
    public void setAdListener(FeedBannerAd adapterListener) {
        listener = adapterListener;
        // Hands over the shared adInfo that later callbacks fill in. A null argument throws here,
        // because listener is dereferenced right after it is assigned.
        listener.setAdInfo(adInfo);
    }

    @Override
    public void destroy() {
        // The base class is destroyed first. Then the SDK view is destroyed, and all references
        // are dropped so callbacks and the view can be released.
        super.destroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
        available = false;
        // Once this is null, getView returns null and load has no view to use, so load must only
        // be called before destroy.
        bannerView = null;
        listener = null;
    }

    @Override
    public void load() {
        // The results come back asynchronously through the listener registered in the constructor,
        // as onBannerLoaded or onBannerFailed.
        bannerView.loadAd();
    }

}
