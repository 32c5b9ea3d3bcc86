/*
 * Presents a banner ad through the api BannerAd interface, building a GroMore or TopOn banner
 * adapter in the constructor from AdSdkManager's media type and forwarding calls to it. The
 * two-argument constructor passes an empty second placement id. Listeners reach the adapter
 * wrapped in FeedBannerAd. destroy clears the delegate and the placement id, after which every
 * method does nothing or returns null or false. load stamps the banner load time in
 * AdBizStatManager.
 */
package ads.adapter.impl;

import android.app.Activity;
import android.view.View;

import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.api.banner.BannerListener;
import com.hz.ad.sdk.express.FeedBannerAd;
import com.hz.ad.sdk.gromore.GroMoreBannerAdapter;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnBannerAd;

public class BannerAdProxy implements com.hz.ad.sdk.api.banner.BannerAd {

    /**
     * Null when the media type matches neither platform, or after destroy; every method checks it
     * first.
     */
    com.hz.ad.sdk.api.banner.BannerAdapter delegate;
    String placementId;

    public BannerAdProxy(Activity activity, String placementId) {
        // Delegates with an empty string as the second placement id.
        this(activity, placementId, "");
    }

    public BannerAdProxy(Activity activity, String placementId, String placementId2) {
        this.placementId = placementId;
        if (AdSdkManager.getMediaType().equals("MEDIA_GRO_MORE")) {
            delegate = new GroMoreBannerAdapter(activity, placementId, placementId2);
        } else if (AdSdkManager.getMediaType().equals("MEDIA_TOP_ON")) {
            delegate = new TopOnBannerAd(activity, placementId, placementId2);
        }
    }

    @Override
    public View getView() {
        if (delegate != null) {
            return delegate.getView();
        }
        return null;
    }

    @Override
    public AdInfo getAdInfo() {
        if (delegate != null) {
            return delegate.getAdInfo();
        }
        return null;
    }

    @Override
    public boolean isAvailable() {
        if (delegate != null) {
            return delegate.isAvailable();
        }
        return false;
    }

    @Override
    public boolean isReady() {
        if (delegate != null) {
            return delegate.isReady();
        }
        return false;
    }

    @Override
    public void setListener(BannerListener bannerListener) {
        if (delegate != null) {
            // The adapter's setAdListener receives this FeedBannerAd wrapper, not the caller's
            // listener.
            delegate.setAdListener(new FeedBannerAd(bannerListener));
        }
    }

    @Override
    public void destroy() {
        if (delegate != null) {
            delegate.destroy();
        }
        // Nulled after destroying, so later load or getter calls fall through to the null checks
        // instead of reaching a destroyed adapter.
        delegate = null;
        this.placementId = null;
    }

    @Override
    public void load() {
        if (delegate != null) {
            delegate.load();
            // Recorded only when a delegate exists, right after load() returns.
            AdBizStatManager.getInstance().setBannerLoadTime(System.currentTimeMillis());
        }
    }

}
