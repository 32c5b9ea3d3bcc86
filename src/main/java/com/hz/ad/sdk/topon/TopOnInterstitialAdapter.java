/*
 * Wraps a TopOn interstitial (ATInterstitial) behind the fullscreen adapter interface. The
 * constructor creates the SDK object and registers one listener that sets the inherited loaded
 * flag and forwards SDK events to whichever tracker setAdListener installed. load() starts an
 * asynchronous fetch, and show() only reaches the SDK when loaded is true and the held activity is
 * still alive; otherwise it reports an error through the tracker. On a show, ad metadata is copied
 * into the shared adInfo before the tracker is notified, while getAdInfo builds a separate
 * snapshot from the SDK's top cached ad. After destroy() the SDK object and tracker are null, so
 * load() cannot follow.
 */
package com.hz.ad.sdk.topon;

import com.hz.ad.sdk.api.fullscreen.FullscreenAdapter;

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
import com.hz.ad.sdk.adapter.BaseAdapter2;
import com.hz.ad.sdk.express.InterstitialAdTracker;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.HzLog;

import java.lang.ref.WeakReference;

public class TopOnInterstitialAdapter extends BaseAdapter2 implements
        FullscreenAdapter {
    /**
     * Prefix for every HzLog line this adapter writes.
     */
    private String logTag = "topon[interstitial] ===>";
    private ATInterstitial interstitial;
    private InterstitialAdTracker tracker;

    /**
     * Show id of the last click whose show id differed from the one before. For clicks with ids A,
     * A, B the tracker gets false, true, false, and showId ends as B.
     */
    private String showId;

    public TopOnInterstitialAdapter(Activity activity, String placeId, String adType) {
        // Passes the interstitial type index to the base adapter along with the caller's ad type
        // string.
        super(activity, placeId, HZAdType.INTERSTITIAL.indexOf(), adType);
        this.interstitial = new ATInterstitial(activity, placeId);
        // Every forwarding callback checks tracker for null, because events can arrive before
        // setAdListener runs or after destroy() has cleared it.
        this.interstitial.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                HzLog.info(logTag, "[onDeeplinkCallback]");
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                HzLog.info(logTag, "[onDownloadConfirm]");
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                HzLog.info(logTag, "[onInterstitialAdClicked]");
                // true marks a repeated click on the same show
                if (!TextUtils.isEmpty(atAdInfo.getShowId())) {
                    if (atAdInfo.getShowId().equals(showId)) {
                        if (tracker != null) {
                            tracker.onResult(true);
                        }
                    } else {
                        if (tracker != null) {
                            tracker.onResult(false);
                        }
                        showId = atAdInfo.getShowId();
                    }
                } else {
                    if (tracker != null) {
                        tracker.onResult(false);
                    }
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                HzLog.info(logTag, "[onInterstitialAdClose]");
                if (tracker != null) {
                    // the chain's close, as GroMore's onInterstitialFullClosed
                    tracker.onAdClicked();
                    tracker.onAdClosed();
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                HzLog.info(logTag, "[onInterstitialAdLoadFail]" + adError.getPlatformCode() + adError.getPlatformMSG());
                // Clearing loaded makes a later show() report adNotLoaded. The SDK error is copied
                // field by field into an AdError2.
                loaded = false;
                loaded = false;
                if (tracker != null) {
                    tracker.onAdError(new AdError2(adError.getCode(),
                            adError.getDesc(),
                            adError.getPlatformCode(),
                            adError.getPlatformMSG()));
                }
            }

            @Override
            public void onInterstitialAdLoaded() {
                HzLog.info(logTag, "[onInterstitialAdLoaded]");
                // Only this callback sets loaded to true, so show() proceeds only after a
                // successful fetch.
                loaded = true;
                if (tracker != null) {
                    tracker.onAdShown();
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                HzLog.info(logTag, "[onInterstitialAdShow]");
                // Showing uses up the ad. Both flags clear, so isReady() stays false until loaded
                // is set again.
                loaded = false;
                loaded = false;
                if (tracker != null) {
                    // These values go into the inherited adInfo, the same object setAdListener
                    // passed to the tracker, so the tracker sees them before it is notified below.
                    adInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkFirmMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    adInfo.setShowId(atAdInfo.getShowId());
                    adInfo.setAdSourceId(atAdInfo.getAdsourceId());
                    adInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    adInfo.setSegmentName(atAdInfo.getCustomRule());
                    if (atAdInfo.getExtInfoMap() != null) {
                        // A value of an unexpected type fails its cast and lands in the catch. A
                        // bad request_id also skips the expireTimestamp read, but the segment and
                        // A/B ids below are still set.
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
                    tracker.onAdLoaded(adInfo);
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                HzLog.info(logTag, "[onInterstitialAdVideoEnd]");
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                HzLog.info(logTag, "[onInterstitialAdVideoError]");
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                HzLog.info(logTag, "[onInterstitialAdVideoStart]");
            }
        });
    }

    @Override
    public void prepare(Activity activity, String adType) {
        // Holds the activity only weakly, so the adapter does not keep it alive. It then shows at
        // once, and if nothing has loaded the tracker receives adNotLoaded instead.
        adInfo.setHzPlaceId(adType);
        activityRef = new WeakReference<>(activity);
        show();
    }

    @Override
    public void setPlaceId(String adtype) {
        // Shows with whatever activity reference is already held. If none was set, the tracker
        // receives activityInvalid.
        adInfo.setHzPlaceId(adtype);
        show();
    }

    @Override
    public AdInfo getAdInfo() {
        // Returns null when the adapter is destroyed, the SDK has no ready ad, or there is no top
        // ad. Each call builds a new AdInfo and leaves the shared adInfo untouched.
        if (interstitial != null) {
            ATAdStatusInfo atAdStatusInfo = interstitial.checkAdStatus();
            if (atAdStatusInfo != null && atAdStatusInfo.isReady()) {
                ATAdInfo atAdInfo = atAdStatusInfo.getATTopAdInfo();
                if (atAdInfo != null) {
                    AdInfo info = new AdInfo(placeId, adType);
                    info.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    info.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    info.setNetworkType(NetworkFirmMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    info.setShowId(atAdInfo.getShowId());
                    info.setAdSourceId(atAdInfo.getAdsourceId());
                    info.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    info.setSegmentName(atAdInfo.getCustomRule());
                    if (atAdInfo.getExtInfoMap() != null) {
                        try {
                            if (atAdInfo.getExtInfoMap().get("request_id") != null) {
                                info.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                            }
                            if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                info.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    info.setSegmentId(atAdInfo.getSegmentId());
                    info.setAbTestId(atAdInfo.getABTestId());
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public void setAdListener(InterstitialAdTracker tracker) {
        // The tracker must be non-null, since setAdInfo is called on it directly. Install it
        // before load() so the load callbacks reach it.
        this.tracker = tracker;
        tracker.setAdInfo(adInfo);
    }

    @Override
    public boolean isReady() {
        // destroy() clears loaded before nulling interstitial, so the short-circuit returns false
        // without touching the null field.
        return loaded && interstitial.isAdReady();
    }

    @Override
    public void destroy() {
        super.destroy();
        loaded = false;
        // After this, load() must not be called. show() still returns early because loaded is
        // false.
        interstitial = null;
        tracker = null;
    }

    @Override
    public void load() {
        // The result arrives later through onInterstitialAdLoaded or onInterstitialAdLoadFail, not
        // as a return value.
        interstitial.load();
    }

    @Override
    public void show() {
        // Returns before touching the SDK, so nothing is shown until a load callback has set
        // loaded.
        if (!loaded) {
            if (tracker != null) {
                tracker.onAdRewarded(AdError2.adNotLoaded);
            }
            return;
        }
        // The weak reference may have been cleared, or the activity may be destroyed or finishing.
        // In any of these cases the SDK is not called and the tracker gets activityInvalid.
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isDestroyed() && !activityRef.get().isFinishing()) {
            interstitial.show(activityRef.get());
        } else {
            if (tracker != null) {
                tracker.onAdRewarded(AdError2.activityInvalid);
            }
        }
    }

    @Override
    public void show(Activity activity) {
        // Replaces the stored activity, so later calls to show() and setPlaceId use this one.
        activityRef = new WeakReference<>(activity);
        show();
    }
}
