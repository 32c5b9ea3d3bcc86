/*
 * A lazily created single entry point whose methods each hand an ad request to another ad class,
 * passing along the caller's activity, placement or test string, container and listener. Both
 * showFlowAd overloads build a fresh FeedAdManager and preset it with the feed dialog ID from
 * AdConfig.mAdConfigBean and type 1. showSplash builds a SplashAdProxy from the configured splash
 * ID, binds a forwarder that wraps the caller's listener, then starts loading.
 * AdConfig.mAdConfigBean must already be set before the feed or splash methods run.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.util.Size;
import android.view.ViewGroup;

import com.hz.ad.sdk.api.banner.BannerListener;
import com.hz.ad.sdk.ad.core.AdManager;
import com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial.InterstitialListener;
import com.hz.ad.sdk.api.fullscreen.FullscreenListener;
import com.hz.ad.sdk.ad.banner.BannerManager;
import com.hz.ad.sdk.api.platform.BannerCallback;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.wzsdk.core.ad.AdConfig;
import ads.adapter.impl.SplashAdProxy;

public class HzAdApi {
    /**
     * Volatile so that the double-checked locking in getInstance cannot hand another thread a
     * reference to a partly constructed instance.
     */
    private static volatile HzAdApi INSTANCE;

    private HzAdApi() {
    }


    public static HzAdApi getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (INSTANCE == null) {
            synchronized (HzAdApi.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HzAdApi();
                }
            }
        }
        return INSTANCE;
    }



    public void showBannerAd(Activity activity, ViewGroup container, String adTest, BannerListener listener) {
        BannerAdController.newInstance().showBanner(activity,container,adTest,listener);
    }

    /**
     * The placement is read from config on every call, so a changed feed dialog ID applies to the
     * next feed. selectID is passed through unchanged.
     */
    public void showFlowAd(Activity activity, String selectID, ViewGroup fl_mount) {
        FeedAdManager feedAdManager = new FeedAdManager();
        feedAdManager.placementId = AdConfig.mAdConfigBean.getFeedDialogID();
        feedAdManager.type = 1;
        feedAdManager.showFeed(activity, selectID, fl_mount);
    }

    public void showFullVideo(Activity context, String placementId, AdManager adCallback) {
        FullVideoAdManager.getInstance().loadWithDefaultId(context,placementId,adCallback);
    }

    public void showInterstitial(Activity context, String placementId, FullscreenListener listener) {
        InterstitialAdManager.getInstance().loadAd(context,placementId,listener);
    }

    public void showRewardVideo(Activity activity, String adTest, InterstitialListener listener) {
        RewardVideoAd.getInstance().requestRewardVideo(activity,adTest,listener);
    }

    public void showSplash(Activity activity, String adTest, ViewGroup mountViewGroup, BannerManager listener) {
        // The splash placement comes from config, not from the caller; adTest is passed on as the
        // proxy's third argument.
        SplashAdProxy proxy = new SplashAdProxy(activity, AdConfig.mAdConfigBean.getSplashID(), adTest);
        // Every callback forwards to listener only when it is non-null, so a null listener is
        // allowed and its events are simply dropped.
        proxy.bindManager(new BannerManager() {


            @Override
            public void show() {
                if (listener!=null){
                    listener.show();
                }
            }

            @Override
            public void loadAd() {
                if (listener!=null){
                    listener.loadAd();
                }
            }

            @Override
            public void onLoadedInfo(AdInfo adInfo) {
                if (listener!=null){
                    listener.onLoadedInfo(adInfo);
                }
            }

            @Override
            public void onClicked() {
                if (listener!=null){
                    listener.onClicked();
                }
            }

            @Override
            public void setAutoRefresh(boolean success) {
                if (listener!=null){
                    listener.setAutoRefresh(success);
                }
                // Attaching happens only here, after the caller has seen setAutoRefresh, and it runs
                // whether success is true or false.
                proxy.setContainer(mountViewGroup);
            }

            @Override
            public void onLoadError(AdError2 error) {
                if (listener!=null){
                    listener.onLoadError(error);
                }
            }

            @Override
            public void setAdCallback(AdError2 error) {
                if (listener!=null){
                    listener.setAdCallback(error);
                }
            }
        });
        // Binding happens before load, so the forwarder is already attached when loading starts.
        proxy.load();

    }

    public void showVoiceAd(Activity activity, String selectID, BannerCallback listener) {
        VoiceAdHelper.getInstance().loadVoiceAd(activity, selectID,listener);
    }

    /**
     * Works like the other showFlowAd overload, except that size is passed through to
     * showFeedWithSize.
     */
    public void showFlowAd(Activity mContext, String tag, Size size, ViewGroup flAdView) {
        FeedAdManager feedAdManager = new FeedAdManager();
        feedAdManager.placementId = AdConfig.mAdConfigBean.getFeedDialogID();
        feedAdManager.type = 1;
        feedAdManager.showFeedWithSize(mContext, tag,size, flAdView);
    }
}
