package com.hz.wzsdk.ad;

import android.app.Activity;
import android.util.Size;
import android.view.ViewGroup;

import com.hz.ad.sdk.api.banner.BannerListener;
import com.hz.ad.sdk.api.fullvideo.FullVideoListener;
import com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial.InterstitialListener;
import com.hz.ad.sdk.api.reward.RewardVideoListener;
import com.hz.ad.sdk.api.splash.SplashListener;
import com.hz.ad.sdk.api.voice.VoiceAdListener;
import com.hz.ad.sdk.model.AdError;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.wzsdk.core.ad.AdConfig;
import ads.adapter.impl.AdProxy;

public class HzAdApi {
    /**
     * Volatile so a thread that skips the lock never sees a partly built instance.
     */
    private static volatile HzAdApi INSTANCE;

    private HzAdApi() {
    }


    public static HzAdApi getInstance() {
        if (INSTANCE == null) {
            synchronized (HzAdApi.class) {
                // Checked again under the lock so that two threads racing past the first check
                // create only one instance.
                if (INSTANCE == null) {
                    INSTANCE = new HzAdApi();
                }
            }
        }
        return INSTANCE;
    }



    public void showBannerAd(Activity activity, ViewGroup container, String adTest, BannerListener listener) {
        BannerAdController.getInstance().showBanner(activity,container,adTest,listener);
    }

    /**
     * A new manager is made on each call. The placement always comes from the feed dialog ID in
     * AdConfig, and selectID is only passed on to showFeed.
     */
    public void showFlowAd(Activity activity, String selectID, ViewGroup fl_mount) {
        FeedAdManager feedAdManager = new FeedAdManager();
        feedAdManager.placementId = AdConfig.mAdConfigBean.getFeedDialogID();
        feedAdManager.type = 1;
        feedAdManager.showFeed(activity, selectID, fl_mount);
    }

    public void showFullVideo(Activity context, String placementId, FullVideoListener adCallback) {
        FullVideoAdManager.getInstance().show(context,placementId,adCallback);
    }

    public void showInterstitial(Activity context, String placementId, InterstitialListener listener) {
        InterstitialAdManager.getInstance().loadAd(context,placementId,listener);
    }

    public void showRewardVideo(Activity activity, String adTest, RewardVideoListener listener) {
        RewardVideoAd.getInstance().requestRewardVideo(activity,adTest,listener);
    }

    public void showSplash(Activity activity, String adTest, ViewGroup mountViewGroup, SplashListener listener) {
        // The splash placement comes from AdConfig, not from the caller.
        AdProxy proxy = new AdProxy(activity, AdConfig.mAdConfigBean.getSplashID(), adTest);
        // Wraps the caller's listener so a null listener is allowed; each callback is forwarded
        // only when it is non-null.
        proxy.setCallback(new SplashListener() {


            @Override
            public void onAdClosed() {
                if (listener!=null){
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdShown() {
                if (listener!=null){
                    listener.onAdShown();
                }
            }

            @Override
            public void onAdLoaded(AdInfo adInfo) {
                if (listener!=null){
                    listener.onAdLoaded(adInfo);
                }
            }

            @Override
            public void onAdExposed() {
                if (listener!=null){
                    listener.onAdExposed();
                }
            }

            @Override
            public void onAdFinished(boolean success) {
                if (listener!=null){
                    listener.onAdFinished(success);
                }
                // Attaching happens only here, after the caller has seen onAdFinished, and it runs
                // whether success is true or false.
                proxy.attachTo(mountViewGroup);
            }

            @Override
            public void onError(AdError error) {
                if (listener!=null){
                    listener.onError(error);
                }
            }

            @Override
            public void onShowError(AdError error) {
                if (listener!=null){
                    listener.onShowError(error);
                }
            }
        });
        // Loading starts only once the callback above is in place.
        proxy.load();

    }

    public void showVoiceAd(Activity activity, String selectID, VoiceAdListener listener) {
        VoiceAdManager.getInstance().loadVoiceAd(activity, selectID,listener);
    }

    /**
     * Same setup as the other overload, with a size added for the feed view.
     */
    public void showFlowAd(Activity mContext, String tag, Size size, ViewGroup flAdView) {
        FeedAdManager feedAdManager = new FeedAdManager();
        feedAdManager.placementId = AdConfig.mAdConfigBean.getFeedDialogID();
        feedAdManager.type = 1;
        feedAdManager.showFeed(mContext, tag,size, flAdView);
    }
}
