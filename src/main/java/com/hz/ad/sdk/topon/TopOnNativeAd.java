/*
 * Adapts a native ad from the com.anythink SDK to the AdRenderer contract by pairing the ad with
 * its ATNativeAdView. The constructor registers close and event listeners on the ad. On
 * impression, those listeners copy the SDK's ATAdInfo fields into the shared AdInfo before telling
 * the presenter. bindLayout creates that presenter, and every presenter call is null-checked, so
 * events that arrive before bindLayout only log. render fills and prepares the view, and destroy
 * releases the ad.
 */
package com.hz.ad.sdk.topon;

import com.hz.ad.sdk.ad.render.AdLayoutController;
import com.hz.ad.sdk.ad.render.AdRenderer;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.hz.ad.sdk.R;
import com.hz.ad.sdk.utils.DisplayUtils;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.express.AdPresenter;
import com.hz.sdk.core.utils.HzLog;

public class TopOnNativeAd implements AdRenderer {
    private String logTag = "TopOnNativeAd[feed ad] ===>";
    NativeAd nativeAd;
    ATNativeAdView adView;
    AdPresenter presenter;
    /**
     * The same instance is handed to the presenter in bindLayout and filled in on impression, so
     * the presenter sees the updated fields without being given a new object.
     */
    private AdInfo adInfo;
    /**
     * Not read here except to pass it unchanged to DisplayUtils.fillView for self-rendered ads.
     */
    private int adbFlag;

    public TopOnNativeAd(NativeAd nativeAd, ATNativeAdView adView, AdInfo adInfo, int adbFlag) {
        this.nativeAd = nativeAd;
        this.adView = adView;
        this.adInfo = adInfo;
        this.adbFlag = adbFlag;
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView adView, ATAdInfo atAdInfo) {
                // Closing the ad asks the presenter to refresh; it is dropped if bindLayout has
                // not run yet.
                if (presenter != null) presenter.refresh();
                HzLog.verbose(logTag, "[onAdCloseButtonClick] ");
            }
        });
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean fromVideo) {
                HzLog.verbose(logTag, "[onDeeplinkCallback] ");
            }

            @Override
            public void onAdImpressed(ATNativeAdView adView, ATAdInfo info) {
                HzLog.verbose(logTag, "[onAdImpressed] ");
                // The eCPM is kept as text, so a value of 1.5 is stored as "1.5".
                adInfo.setEcpm(String.valueOf(info.getEcpm()));
                adInfo.setNetworkPlacementId(info.getNetworkPlacementId());
                adInfo.setNetworkType(NetworkFirmMapper.toNetworkType(info.getNetworkFirmId()));
                adInfo.setShowId(info.getShowId());
                adInfo.setAdSourceId(info.getAdsourceId());
                adInfo.setAdSourceIndex(info.getAdsourceIndex());
                adInfo.setSegmentName(info.getCustomRule());
                // Express ads arrive already rendered by the SDK, so only non-express ads are
                // flagged as self-rendered.
                adInfo.setSelfRender(!nativeAd.isNativeExpress());
                if (info.getExtInfoMap() != null) {
                    // The casts to String and Long throw if the map holds other types; catching
                    // here lets the segment, A/B test and onShow steps still run.
                    try {
                        if (info.getExtInfoMap().get("request_id") != null)
                            adInfo.setRequestId((String) info.getExtInfoMap().get("request_id"));
                        if (info.getExtInfoMap().get("expireTimestamp") != null)
                            adInfo.setExpireTimestamp(
                                    (Long) info.getExtInfoMap().get("expireTimestamp")
                            );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                adInfo.setSegmentId(info.getSegmentId());
                adInfo.setAbTestId(info.getABTestId());
                // Called last so the presenter receives the fully populated AdInfo.
                if (presenter != null) presenter.onShow(adInfo);
            }

            @Override
            public void onAdClicked(ATNativeAdView adView, ATAdInfo entity) {
                HzLog.verbose(logTag, "[onAdClick] ");
                // The flag is true only when the same show is clicked again
                if (!TextUtils.isEmpty(entity.getShowId())) {
                    // Trace: the first click with show id A finds lastShowId null, so it sets
                    // false and stores A. A second click with A sets true. A click with B sets
                    // false and stores B. An empty id always sets false and leaves lastShowId
                    // unchanged.
                    if (entity.getShowId().equals(lastShowId)) {
                        if (presenter != null) presenter.setVisible(true);
                    } else {
                        if (presenter != null) presenter.setVisible(false);
                        lastShowId = entity.getShowId();
                    }
                } else {
                    if (presenter != null) presenter.setVisible(false);
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                HzLog.verbose(logTag, "[onAdVideoStart] ");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                HzLog.verbose(logTag, "[onAdVideoEnd] ");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                HzLog.verbose(logTag, "[onAdVideoProgress] ");
            }
        });
    }

    /**
     * Stays null until the first click that carries a non-empty show id.
     */
    private String lastShowId;

    @Override
    public void bindLayout(AdLayoutController controller) {
        // Each call replaces the previous presenter, so only the latest controller gets events.
        presenter = new AdPresenter(controller);
        presenter.setAdInfo(adInfo);
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destory();
            nativeAd.clear(adView);
        }
    }

    @Override
    public void render() {
        if (nativeAd != null) {
            // Created outside the try so that prepare below still receives whatever fillView
            // recorded, even if rendering threw partway.
            ATNativePrepareExInfo info = null;
            try {
                info = new ATNativePrepareExInfo();

                if (!nativeAd.isNativeExpress()) {
                    // Inflated without a parent; renderAdContainer attaches it to adView instead.
                    View customView = LayoutInflater.from(adView.getContext()).inflate(R.layout.native_ad_item, null);
                    DisplayUtils.fillView(adView.getContext(), nativeAd.getAdMaterial(), customView, info, adbFlag);
                    nativeAd.renderAdContainer(adView, customView);
                } else {
                    nativeAd.renderAdContainer(adView, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Visibility and prepare run even when the try block failed.
            adView.setVisibility(View.VISIBLE);
            nativeAd.prepare(adView, info);
            if (presenter != null) {
                presenter.setScale(0f, 0f);
            }
        }
    }
}
