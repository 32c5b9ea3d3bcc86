/*
 * Wraps a feed ad behind the BannerAd interface, choosing in the constructor either a GroMore or a
 * TopOn feed implementation from the SDK's media type, then forwarding each call to it. When the
 * media type matches neither, delegate stays null, and every method does nothing or returns null
 * or false. setAdLoadListener wraps the caller's listener in FeedListenerAdapter before passing it
 * to the delegate. load starts the delegate's load and then records the current time in
 * AdBizStatManager as the info-flow load time.
 */
package ads.adapter.impl;

import android.content.Context;

import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.ad.render.AdLoadListener;
import com.hz.ad.sdk.ad.render.BannerAd;
import com.hz.ad.sdk.express.FeedListenerAdapter;
import com.hz.ad.sdk.gromore.GromoreFeedAd2;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnFeedAd;

public class AdPlatformAdapter implements BannerAd {

    /**
     * Set only in the constructor and null for an unrecognised media type, which is why each
     * method checks it first.
     */
    BannerAd delegate;
    String placementId;

    public AdPlatformAdapter(Context context, String placementId, String placementId2) {
        this.placementId = placementId;
        // The media type is read only here, so an adapter keeps the platform it was built with.
        if (AdSdkManager.getMediaType().equals("MEDIA_GRO_MORE")) {
            delegate = new GromoreFeedAd2(context, placementId, placementId2);
        } else if (AdSdkManager.getMediaType().equals("MEDIA_TOP_ON")) {
            delegate = new TopOnFeedAd(context, placementId, placementId2);
        }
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
    public void setAdLoadListener(AdLoadListener bannerListener) {
        if (delegate != null) {
            // A new wrapper is made on each call, and the delegate receives that wrapper, not the
            // caller's object; with no delegate the listener is dropped.
            delegate.setAdLoadListener(new FeedListenerAdapter(bannerListener));
        }
    }

    @Override
    public void destroy() {
        if (delegate != null) {
            // The delegate reference is kept after destroy, so later calls still reach the
            // destroyed delegate.
            delegate.destroy();
        }
    }

    @Override
    public void setSize(int width, int height) {
        if (delegate != null) {
            delegate.setSize(width, height);
        }
    }

    @Override
    public void load() {
        if (delegate != null) {
            delegate.load();
            // Stamped only when a delegate exists, once delegate.load() has returned.
            AdBizStatManager.getInstance().setInfoFlowLoadTime(System.currentTimeMillis());
        }
    }

    @Override
    public void setOffset(int offset) {
        if (delegate != null) {
            delegate.setOffset(offset);
        }
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        if (delegate != null) {
            delegate.setMaxHeight(maxHeight);
        }
    }
}
