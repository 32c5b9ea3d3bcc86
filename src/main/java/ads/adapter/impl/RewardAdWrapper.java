/*
 * Presents one full-screen video ad through the AdController interface, forwarding calls to a
 * GroMore or TopOn delegate chosen from AdSdkManager's media type when the wrapper is built.
 * Callers can bind their own AdManager with bindManager. They can also pass AdCallbacks to
 * setCallbacks, which wraps them in an AdManager and binds that. Either way, the delegate is
 * handed a FullVideoAdCallback. Each method forwards only while the delegate is non-null;
 * otherwise it does nothing and queries return null or false.
 */
package ads.adapter.impl;

import android.app.Activity;

import com.hz.ad.sdk.ad.core.AdController;
import com.hz.ad.sdk.ad.core.AdManager;
import com.hz.ad.sdk.ad.core.FullScreenAdController;

import com.hz.ad.sdk.gromore.GromoreFullVideoAd;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnFullScreenAd;
import com.hz.ad.sdk.express.FullVideoAdCallback;

public class RewardAdWrapper implements AdController{

    FullScreenAdController adDelegate;
    String codeId;

    public RewardAdWrapper(Activity activity, String codeId) {
        // Both shorter constructors default to an empty ads name and version 0.
        this(activity, codeId, "", 0);
    }

    public RewardAdWrapper(Activity activity, String codeId, String adsName) {
        this(activity, codeId, adsName, 0);
    }

    public RewardAdWrapper(Activity activity, String codeId, String adsName, int version) {
        this.codeId = codeId;
        // Any exception from building the delegate is printed and swallowed, leaving adDelegate
        // null so the wrapper stays callable but does nothing.
        try {
            if (AdSdkManager.getMediaType().equals(AdSdkManager.GRO_MORE_MEDIA_TYPE)){
                // Only the GroMore delegate receives the version; the TopOn branch does not pass
                // it.
                adDelegate = new GromoreFullVideoAd(activity, codeId, adsName, version);
            } else if (AdSdkManager.getMediaType().equals(AdSdkManager.TOP_ON_MEDIA_TYPE)){
                adDelegate = new TopOnFullScreenAd(activity, codeId, adsName);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity, String s) {
        if (adDelegate != null){
            adDelegate.showAd(activity, s);
        }
    }

    @Override
    public void loadAd(String s) {
        if (adDelegate != null){
            adDelegate.loadAd(s);
        }
    }

    @Override
    public AdInfo getAdInfo() {
        if (adDelegate != null){
            return adDelegate.getAdInfo();
        }
        return null;
    }

    @Override
    public boolean isAvailable() {
        if (adDelegate != null){
            return adDelegate.isAvailable();
        }
        return false;
    }

    @Override
    public boolean isReady() {
        if (adDelegate != null){
            return adDelegate.isReady();
        }
        return false;
    }

    @Override
    public void destroy() {
        if (adDelegate != null){
            adDelegate.destroy();
        }
        adDelegate = null;
        codeId = null;
    }

    @Override
    public void load() {
        if (adDelegate != null){
            adDelegate.load();
            // Stamps the full-video load time after starting the load, and only when a delegate
            // exists.
            AdBizStatManager.getInstance().setFullVideoLoadTime(System.currentTimeMillis());
        }
    }

    @Override
    public void bindManager(AdManager adManager) {
        if (adDelegate != null){
            // The caller's AdManager is wrapped in a FullVideoAdCallback, and that wrapper is what
            // the delegate is given as its loader.
            adDelegate.bindLoader(new FullVideoAdCallback(adManager));
        }
    }

    /**
     * Hands the ad's events to the callbacks, by what the platform ads report through the bound
     * manager: dismiss = cached, onAdLoaded = shown, reset = video started, loadAd = video ended,
     * setTimeout = reward earned, destroy = clicked (after the click report), close = skipped,
     * setDelay = closed, onLoadFailed = load failed, setRewardController = video failed.
     */
    public void setCallbacks(final com.hz.ad.sdk.api.callback.AdCallbacks callbacks) {
        // Must be called while a delegate exists. On a destroyed or delegate-less wrapper the
        // callbacks are never bound and no error is raised.
        bindManager(new AdManager() {
            @Override
            public void dismiss() {
                callbacks.onAdLoaded();
            }

            @Override
            public void onAdLoaded(AdInfo adInfo) {
                callbacks.onAdReady(adInfo);
            }

            @Override
            public void reset() {
                callbacks.onAdShow();
            }

            @Override
            public void onAdShow() {
                // onAdShow and reset both lead to callbacks.onAdShow, so a caller may receive it
                // from either event.
                callbacks.onAdShow();
            }

            @Override
            public void loadAd() {
                // Video completion is reported before play end. Because close also reports play
                // end, onAdPlayEnd fires both when a video ends and when it is skipped.
                callbacks.onAdVideoComplete();
                callbacks.onAdPlayEnd();
            }

            @Override
            public void setTimeout(long timeout) {
                callbacks.onAdReward();
            }

            @Override
            public void destroy() {
                callbacks.onAdClicked();
            }

            @Override
            public void close() {
                callbacks.onAdPlayEnd();
            }

            @Override
            public void setDelay(long delay) {
                callbacks.onAdClosed();
            }

            @Override
            public void onLoadFailed(com.hz.ad.sdk.ad.AdError2 adError) {
                callbacks.onAdFailed(adError);
            }

            @Override
            public void setRewardController(com.hz.ad.sdk.ad.AdError2 adError) {
                // The error is reported first, so onAdError has already run by the time
                // onAdPlayFailed is called.
                callbacks.onAdError(adError);
                callbacks.onAdPlayFailed();
            }
        });
    }

    @Override
    public void show(Activity activity) {
        if (adDelegate != null){
            adDelegate.show(activity);
        }
    }

    @Override
    public void show() {
        if (adDelegate != null){
            adDelegate.show();
        }
    }
}
