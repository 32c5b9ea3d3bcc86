/*
 * Exposes the InterstitialCallback interface while delegating to a reward-video adapter:
 * RewardVideoAdapter under GroMore or TopOnRewardVideoAdapter under TopOn, chosen from
 * AdSdkManager's media type at construction. The constructor's activity is kept so that
 * setListener can wrap the caller's listener in a RewardedVideoAdapter bound to it. With no
 * matching media type, or after destroy, delegate is null, and each method does nothing or returns
 * null or false. load records the interstitial load time in AdBizStatManager. loadAd forwards a
 * strategy id to the delegate's load3, and onFail forwards one to its setSlotId.
 */
package ads.adapter.impl;

import android.app.Activity;

import com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial.InterstitialAd;
import com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial.InterstitialCallback;
import com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial.InterstitialListener;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.express.RewardedVideoAdapter;
import com.hz.ad.sdk.gromore.RewardVideoAdapter;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnRewardVideoAdapter;

public class InterstitialAdWrapper implements InterstitialCallback {

    /**
     * Captured at construction and used by setListener, while loadAd and show(Activity) take their
     * own activity.
     */
    private Activity activity;
    InterstitialAd delegate;

    public InterstitialAdWrapper(Activity activity, String placementId) {
        // The single-id form forwards an empty user id and 0 days.
        this(activity, placementId, "", 0);
    }

    public InterstitialAdWrapper(Activity activity, String videoAdStraregyId, String userId, int days) {
        this.activity = activity;
        if (AdSdkManager.getMediaType().equals("MEDIA_GRO_MORE")) {
            // All four constructor arguments pass unchanged to whichever adapter is built.
            delegate = new RewardVideoAdapter(activity, videoAdStraregyId, userId, days);
        } else if (AdSdkManager.getMediaType().equals("MEDIA_TOP_ON")) {
            delegate = new TopOnRewardVideoAdapter(activity, videoAdStraregyId, userId, days);
        }
    }


    @Override
    public void loadAd(Activity activity, String videoAdStraregyId) {
        if (delegate != null) {
            // Uses the activity passed here, not the stored field.
            delegate.load3(activity, videoAdStraregyId);
        }
    }

    @Override
    public void onFail(String videoAdStraregyId) {
        if (delegate != null) {
            // Only hands the id to setSlotId; nothing is loaded or shown here.
            delegate.setSlotId(videoAdStraregyId);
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
    public void setListener(InterstitialListener interstitialListener) {
        if (delegate != null) {
            // Bound to the constructor's activity, even if show(Activity) is later given a
            // different one.
            delegate.setCallback(new RewardedVideoAdapter(activity, interstitialListener));
        }
    }

    @Override
    public void destroy() {
        if (delegate != null) {
            delegate.destroy();
        }
        // Cleared so that subsequent calls hit the null checks.
        delegate = null;
    }

    @Override
    public void load() {
        if (delegate != null) {
            delegate.load();
            // Stamped only when a delegate exists, once delegate.load() has returned.
            AdBizStatManager.getInstance().setInterstitialLoadTime(System.currentTimeMillis());
        }
    }

    @Override
    public void show() {
        if (delegate != null) {
            delegate.show();
        }
    }

    @Override
    public void show(Activity activity) {
        if (delegate != null) {
            // Passes the caller's activity, which may differ from the one stored at construction.
            delegate.show(activity);
        }
    }
}
