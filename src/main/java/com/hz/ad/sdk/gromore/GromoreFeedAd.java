/*
 * Wraps an already loaded GroMore native express ad as a feed adapter. The constructor registers a
 * listener that forwards show, click, rendered size and render failure to the presenter. Call
 * bindLayout first, because every callback does nothing while presenter is null. getAdInfo reports
 * the best bid before display, while onAdShow fills the inherited adInfo from the bid actually
 * shown.
 */
package com.hz.ad.sdk.gromore;

import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.hz.ad.sdk.ad.render.AdLayoutController;
import com.hz.ad.sdk.ad.render.AdRenderer;
import com.hz.ad.sdk.express.AdPresenter;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.adapter.BaseAdapter2;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.HzLog;

public class GromoreFeedAd extends BaseAdapter2 implements AdRenderer {
  private String logTag = "gromore[feed ad] ===>";

  private GMNativeAd nativeAd;
  protected AdPresenter presenter;

  public GromoreFeedAd(GMNativeAd nativeAd_, String placeId_, String hzPlaceId_) {
    super(placeId_, HZAdType.FEED.indexOf());
    this.nativeAd = nativeAd_;
    nativeAd.setNativeAdListener(
        new GMNativeExpressAdListener() {
          @Override
          public void onAdShow() {
            HzLog.info(logTag, "[onAdShow] ");
            HzLog.info(
                logTag,
                "getAdNetworkPlatformName==>"
                    + nativeAd.getShowEcpm().getAdNetworkPlatformName()
                    + "\ngetAdNetworkPlatformId==>"
                    + nativeAd.getShowEcpm().getAdNetworkPlatformId());
            if (presenter != null) {
              // The pre-ECPM string is parsed and divided by 100, so "1250" becomes "12.5". A
              // non-numeric string throws NumberFormatException.
              adInfo.setEcpm("" + Double.parseDouble(nativeAd.getShowEcpm().getPreEcpm()) / 100);
              adInfo.setNetworkPlacementId(nativeAd.getShowEcpm().getAdNetworkRitId());
              adInfo.setNetworkType(
                  NetworkTypeMapper.toNetworkTypeByName(
                      nativeAd.getShowEcpm().getAdNetworkPlatformName()));
              // hzPlaceId_ reaches adInfo only here, when the ad is shown.
              adInfo.setHzPlaceId(hzPlaceId_);
              adInfo.setRequestId(nativeAd.getShowEcpm().getRequestId());
              presenter.onShow(adInfo);
            }
          }

          @Override
          public void onAdClick() {
            HzLog.info(logTag, "[onAdClick] ");
            if (presenter != null) {
              presenter.setVisible(false);
            }
          }

          @Override
          public void onRenderSuccess(float width, float height) {
            HzLog.info(logTag, "[onRenderSuccess] width:" + width + "  height:" + height);
            if (presenter != null) {
              presenter.setScale(width, height);
            }
          }

          @Override
          public void onRenderFail(View view, String msg, int code) {
            HzLog.info(logTag, "[onRenderFail] " + "code:" + code + "  msg:" + msg);
            if (presenter != null) {
              // The numeric code becomes the error's string code, and the last two fields are
              // passed empty.
              presenter.onError(
                  new AdError2(String.valueOf(code), msg, "", ""));
            }
          }
        });
  }

  @Override
  public void load() {}

  @Override
  public void bindLayout(AdLayoutController controller) {
    // Each call replaces the presenter. The callbacks read the field when an event fires, so the
    // newest presenter receives it.
    this.presenter = new AdPresenter(controller);
  }

  @Override
  public AdInfo getAdInfo() {
    // Returns null until the ad reports ready, and after destroy.
    if (nativeAd == null || !nativeAd.isReady()) {
      return null;
    }
    GMAdEcpmInfo ecpmInfo = nativeAd.getBestEcpm();
    if (ecpmInfo == null) {
      return null;
    }
    // Builds a new AdInfo rather than using the inherited one, so it carries no hzPlaceId.
    AdInfo adInfo = new AdInfo(placeId, adType);
    adInfo.setEcpm("" + Double.parseDouble(ecpmInfo.getPreEcpm()) / 100);
    adInfo.setNetworkPlacementId(ecpmInfo.getAdNetworkRitId());
    adInfo.setNetworkType(
        NetworkTypeMapper.toNetworkTypeByName(ecpmInfo.getAdNetworkPlatformName()));
    adInfo.setRequestId(ecpmInfo.getRequestId());
    return adInfo;
  }

  @Override
  public View getView() {
    if (nativeAd == null) {
      return null;
    }
    return nativeAd.getExpressView();
  }

  @Override
  public void destroy() {
    if (nativeAd == null) {
      return;
    }
    nativeAd.destroy();
    // Clearing both references makes later getView, render, getAdInfo and destroy calls return
    // null or do nothing.
    nativeAd = null;
    presenter = null;
  }

  @Override
  public void render() {
    if (nativeAd == null) {
      return;
    }
    nativeAd.render();
  }
}
