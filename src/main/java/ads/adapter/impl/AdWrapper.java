/*
 * Presents one interstitial ad through the FullscreenAd interface by forwarding each call to a
 * platform adapter. That adapter is picked once, at construction, from AdSdkManager's media type.
 * Each forwarding method checks the delegate first. After destroy, or when the media type matched
 * neither platform, calls do nothing and queries return null or false.
 */
package ads.adapter.impl;

import android.app.Activity;

import com.hz.ad.sdk.api.fullscreen.FullscreenAd;
import com.hz.ad.sdk.api.fullscreen.FullscreenAdapter;
import com.hz.ad.sdk.api.fullscreen.FullscreenListener;
import com.hz.ad.sdk.gromore.GromoreInterstitialAd;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnInterstitialAdapter;
import com.hz.ad.sdk.express.InterstitialAdTracker;

/**
 * api 层的Wrapper，直接调用底层实现的SDK组件
 */
public class AdWrapper implements FullscreenAd {

    FullscreenAdapter adDelegate;
    String codeId;

    public AdWrapper(Activity activity, String codeId) {
        // An empty ads name is passed on to the platform adapter.
        this(activity, codeId, "");
    }


    public AdWrapper(Activity activity, String codeId, String adsName) {
        this.codeId = codeId;
        // Reads the media type at construction only, so a later initMedia with another type does
        // not change this wrapper's delegate. Before any initMedia this resolves to TopOn.
        if (AdSdkManager.getMediaType().equals(AdSdkManager.GRO_MORE_MEDIA_TYPE)) {
            adDelegate = new GromoreInterstitialAd(activity, codeId, adsName);
        } else if (AdSdkManager.getMediaType().equals(AdSdkManager.TOP_ON_MEDIA_TYPE)) {
            adDelegate = new TopOnInterstitialAdapter(activity,codeId,adsName);
        }
    }

    @Override
    public void show(Activity activity) {
        if (adDelegate != null) {
            adDelegate.show(activity);
        }
    }

    @Override
    public void prepare(Activity activity, String adsName) {
        if (adDelegate != null) {
            adDelegate.prepare(activity, adsName);
        }
    }

    @Override
    public void setPlaceId(String placeId) {
        if (adDelegate != null) {
            adDelegate.setPlaceId(placeId);
        }
    }

    @Override
    public AdInfo getAdInfo() {
        if (adDelegate != null) {
            return adDelegate.getAdInfo();
        }
        return null;
    }

    @Override
    public boolean isAvailable() {
        if (adDelegate != null) {
            return adDelegate.isAvailable();
        }
        return false;
    }

    @Override
    public boolean isReady() {
        if (adDelegate != null) {
            return adDelegate.isReady();
        }
        return false;
    }

    @Override
    public void destroy() {
        if (adDelegate != null) {
            adDelegate.destroy();
        }
        // Clearing the fields makes every later call a no-op rather than reaching a destroyed
        // adapter.
        adDelegate = null;
        codeId = null;
    }

    @Override
    public void load() {
        if (adDelegate != null) {
            adDelegate.load();
            // Records the load request time for statistics right after the load is started, and
            // only when a delegate exists.
            AdBizStatManager.getInstance().setInterstitialLoadTime(System.currentTimeMillis());
        }
    }

    @Override
    public void setListener(FullscreenListener listener) {
        if (adDelegate != null) {
            // The listener is wrapped in an InterstitialAdTracker before it reaches the adapter,
            // so the adapter receives the tracker rather than the caller's listener.
            adDelegate.setAdListener(new InterstitialAdTracker(listener));
        }
    }

    @Override
    public void show() {
        if (adDelegate != null) {
            adDelegate.show();
        }
    }
}
