/*
 * Bridges the app's ad calls to an underlying ad SDK and decides which ad sources that SDK may
 * use. Each load or show method builds an SDK listener that forwards SDK callbacks to an
 * AdListener, converting AdError2 and AdInfo into WZAdError and WzAdInfo on the way. pauseAds
 * builds a shared base set of blocked source ids from cached risk and anti-fraud data and applies
 * it to the splash placement. It then calls the five per-format methods, each of which adds its
 * own daily-limit, ecpm and ban checks and pushes the union to ATSDK for its placement ids. Most
 * methods read AdConfig.mAdConfigBean without initialising it, so that config must be loaded
 * first.
 */
package com.hz.wzsdk.ad.processor;

import ads.adapter.impl.SplashAdProxy;

import android.app.Activity;
import android.util.Log;
import android.util.Size;
import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;
import com.hz.ad.sdk.api.platform.BannerCallback;
import com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial.InterstitialListener;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.ad.banner.BannerManager;
import com.hz.ad.sdk.ad.core.AdManager;
import com.hz.ad.sdk.api.banner.BannerListener;
import com.hz.ad.sdk.api.fullscreen.FullscreenListener;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdEventReporter;
import com.hz.ad.sdk.type.NetworkType;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.utils.ActivityStackManager2;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.ad.AdLoader;
import com.hz.wzsdk.ad.BannerAdController;
import com.hz.wzsdk.ad.FeedAdManager;
import com.hz.wzsdk.ad.FullVideoAdManager;
import com.hz.wzsdk.ad.HzAdApi;
import com.hz.wzsdk.ad.InterstitialAdManager;
import com.hz.wzsdk.ad.NativeExpressPrelaodAd;
import com.hz.wzsdk.ad.RewardVideoAd;
import com.hz.wzsdk.ad.VoiceAdHelper;
import com.hz.wzsdk.ad.mix.MixAdLoader;
import com.hz.wzsdk.ad.ui.dialog.AdLoadingDialog;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.AdResultCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.quick.QuickAdAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.blackuser.AdNetworkBlackInfo;
import com.hzapp.risk.sdk.entity.LimitAdFirmBean;
import risk.limitad.core.RiskAdManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <p> 广告处理：加载和展示各类广告，并根据风控和防刷结果过滤广告主 </p>
 */
public class AdProcessor extends QuickAdAdapter {

    /**
     * Destroys the feeds of the shared FeedAdManager if one has been created; the instance itself
     * is kept and reused by the next loadBanner or loadCustomBanner.
     */
    @Override
    public void init() {
        if (null!= expressAd)
            expressAd.destroyFeeds();
    }

    /**
     * Converts the WzAdInfo into an SDK AdInfo and reports it with all three timing values set to
     * 0. A null wzAdInfo throws a NullPointerException inside toSdkAdInfo.
     */
    @Override
    public void reportAdStat(String placementId, WzAdInfo wzAdInfo, String msg) {
        AdEventReporter.reportAdTiming(placementId, toSdkAdInfo(wzAdInfo), msg, 0L, 0L, 0L);
    }

    @Override
    public void destroy() {
        // The reference is kept after release. The next loadFeedAd reassigns it from
        // BannerAdController.newInstance().
        if (null!=bannerAd)
            bannerAd.release();
    }

    /**
     * Passes the given width and height straight to the AdBizStatManager singleton as its limit
     * config; nothing is stored here.
     */
    @Override
    public void updateSize(int width, int height) {
        AdBizStatManager.getInstance().setLimitConfig(width, height);
    }

    /**
     * Loads through a new SplashAdProxy kept in splashProxy, which isSplash1Ready, hideBanner and
     * isReady read. A call replaces whatever the field held before.
     */
    @Override
    public void loadInterstitial(Activity activity, String placementId, AdListener adListener) {
        // The next statement dereferences mAdConfigBean, so it is initialised here if still null.
        if (AdConfig.mAdConfigBean == null){
            AdConfig.init();
        }
        splashProxy = new SplashAdProxy(activity, AdConfig.mAdConfigBean.getSplashID(), placementId, AdConfig.mAdConfigBean.getDefaultSplashConfig());
        // Forwards proxy callbacks to the listener: onLoadedInfo becomes onAdShown(info),
        // setAutoRefresh becomes onAdLoaded, onLoadError becomes onAdLoadFailed, setAdCallback
        // becomes onAdError, and onClicked becomes onAdClicked.
        splashProxy.bindManager(new BannerManager() {
            @Override
            public void loadAd() {
                // loadAd delegates to show, so both callbacks tear down the proxy and report
                // onAdTimeout(0) in the same way.
                show();
            }

            // Both loadAd and show end here. The proxy is destroyed and set to null before the
            // listener receives onAdTimeout(0), so isSplash1Ready() is already false inside
            // that callback.
            @Override
            public void show() {
                if (splashProxy != null) {
                    splashProxy.destroy();
                    splashProxy = null;
                }
                if (null != adListener) adListener.onAdTimeout(0L);
            }

            @Override
            public void onClicked() {
                if (null != adListener) adListener.onAdClicked();
            }

            @Override
            public void onLoadError(AdError2 adError) {
                if (null != adListener) adListener.onAdLoadFailed(toWzAdError(adError));
            }

            @Override
            public void setAdCallback(AdError2 adError) {
                if (null != adListener){
                    adListener.onAdError(toWzAdError(adError));
                }
            }

            @Override
            public void onLoadedInfo(AdInfo adInfo) {
                if (null != adListener) adListener.onAdShown(toWzAdInfo(adInfo));
            }

            @Override
            public void setAutoRefresh(boolean isRefresh) {
                if (null != adListener) adListener.onAdLoaded();
            }

        });
        // Loading starts only after bindManager, so every callback the proxy raises already has
        // this manager to go to.
        splashProxy.load();
    }

    /**
     * Shows a type-2 loading dialog at once, with none of the 1500 ms gate the play methods use,
     * and stores it in the shared loadingDialog field. Only onShowError and onComplete dismiss the
     * dialog and clear the field; onLoaded just sets its progress to 100.
     */
    @Override
    public void loadFullScreen(Activity activity, String placementId, AdListener adListener) {
        loadingDialog = new AdLoadingDialog(activity, 2);
        loadingDialog.show();
        // Forwards voice-ad callbacks: onLoaded becomes onAdReady(info), onShow becomes
        // onAdLoaded, onError becomes onAdError, onShowError becomes onAdLoadFailed, onComplete
        // becomes onAdTimeout(0), and setRewardInfo becomes onAdCountdown(0).
        VoiceAdHelper.getInstance().loadVoiceAd(activity, placementId, new BannerCallback() {

            @Override
            public void onLoaded(AdInfo adInfo) {
                // The dialog may already have been dismissed and nulled by an earlier callback,
                // hence the null check.
                if (null != loadingDialog) loadingDialog.updateProgress(100);
                if (null != adListener) adListener.onAdReady(toWzAdInfo(adInfo));
            }

            @Override
            public void onShow(String s) {
                if (null != adListener) adListener.onAdLoaded();
            }

            @Override
            public void onError(AdError2 adError) {
                if (null != adListener) adListener.onAdError(toWzAdError(adError));
            }

            @Override
            public void onShowError(AdError2 adError) {
                if (null != adListener) adListener.onAdLoadFailed(toWzAdError(adError));
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }

            @Override
            public void onComplete() {
                if (null != adListener) adListener.onAdTimeout(0L);
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }

            @Override
            public void setRewardInfo(String fullscreenVideoShow, String message, String placementId) {
                // All three arguments are ignored; the listener only gets a countdown of 0.
                if (null != adListener) adListener.onAdCountdown(0L);
            }

        });
    }

    /**
     * 加载插屏Ad
     */
    @Override
    public void playRewardVideo(Activity activity, String placementId, boolean useLoadingDialog, AdListener listener) {
        // With useLoadingDialog set, a call made less than 1500 ms after the last stored outcome
        // returns at once with no listener callback. The stored time is 0 until a first outcome is
        // written, so the first call passes. Example: if the last outcome was stored 1000 ms ago,
        // 1000 < 1500 and the call is dropped; at 1600 ms it goes ahead. With useLoadingDialog
        // false there is no gate and no time is stored.
        if (useLoadingDialog) {
            if (System.currentTimeMillis() - SPUtils.getLong(LOOP_LOADING_DIALOG_TIME_KEY, 0) < 1500) {
                return;
            } else {
                // Type-1 dialog, the same type playFullVideo and loadDrawAd use; it goes into the
                // shared field that the callbacks below dismiss.
                loadingDialog = new AdLoadingDialog(activity, 1);
                loadingDialog.show();
            }
        }
        // Forwards callbacks: onLoaded becomes onAdLoaded, onExpose becomes onAdShown, onDismiss
        // becomes onAdDismissed, onReady becomes onAdClicked, setDuration becomes onAdTimeout,
        // setTimeout becomes onAdCountdown, setAdInfo becomes onAdReady, onError becomes
        // onAdError, and onShowError becomes onAdLoadFailed.
        AdLoader.getInstance(true).loadByCodeAlt(activity, placementId, new InterstitialListener() {
            @Override
            public void onLoaded() {
                if (null != listener) listener.onAdLoaded();
            }

            @Override
            public void onError(AdError2 adError) {
                if (useLoadingDialog) {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    // Stamping the failure time starts a new 1500 ms window, so a retry made
                    // straight after an error is dropped by the gate above.
                    SPUtils.putLong(LOOP_LOADING_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) listener.onAdError(toWzAdError(adError));
            }

            @Override
            public void onShowError(AdError2 adError) {
                if (useLoadingDialog) {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    // Same stamp as in onError, so a show failure also blocks an immediate retry.
                    SPUtils.putLong(LOOP_LOADING_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) listener.onAdLoadFailed(toWzAdError(adError));
            }

            @Override
            public void setDuration(long delay) {
                if (null != listener) listener.onAdTimeout(delay);
            }

            @Override
            public void onExpose() {
                if (null != listener) listener.onAdShown();
            }

            @Override
            public void onDismiss() {
                if (null != listener) listener.onAdDismissed();
            }

            @Override
            public void onReady() {
                if (null != listener) listener.onAdClicked();
            }

            @Override
            public void setTimeout(long timeout) {
                if (null != listener) listener.onAdCountdown(timeout);
            }

            @Override
            public void setAdInfo(AdInfo adInfo) {
                // A successful load sets the progress to 100 and stamps the time, but leaves the
                // dialog on screen.
                if (useLoadingDialog) {
                    if (null != loadingDialog) loadingDialog.updateProgress(100);
                    SPUtils.putLong(LOOP_LOADING_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) listener.onAdReady(toWzAdInfo(adInfo));
            }

        });
    }

    /**
     * 加载全屏视频Ad
     */
    @Override
    public void playFullVideo(Activity activity, String placementId, boolean useLoadingDialog, AdListener listener) {
        // Same 1500 ms gate and shared dialog as playRewardVideo, using the same stored key, so a
        // recent outcome from any of the gated loads also blocks this one.
        if (useLoadingDialog) {
            if (System.currentTimeMillis() - SPUtils.getLong(LOOP_LOADING_DIALOG_TIME_KEY, 0) < 1500) {
                return;
            } else {
                loadingDialog = new AdLoadingDialog(activity, 1);
                loadingDialog.show();
            }
        }
        // Forwards AdManager callbacks: loadAd becomes onAdShown, dismiss becomes onAdLoaded,
        // onAdShow becomes onAdDismissed, destroy becomes onAdClicked, setTimeout becomes
        // onAdCountdown, setDelay becomes onAdTimeout, setRewardController becomes onAdError,
        // onLoadFailed becomes onAdLoadFailed, and onAdLoaded becomes onAdReady. reset and close
        // do nothing.
        AdLoader.getInstance(true).loadFullVideo(activity, placementId, new AdManager() {
            @Override
            public void reset() {

            }

            @Override
            public void loadAd() {
                if (null != listener) listener.onAdShown();
            }

            @Override
            public void setTimeout(long delay) {
                if (null != listener) listener.onAdCountdown(delay);
            }

            @Override
            public void close() {

            }

            @Override
            public void dismiss() {
                if (null != listener) listener.onAdLoaded();
            }

            @Override
            public void onAdShow() {
                if (null != listener) listener.onAdDismissed();
            }

            @Override
            public void destroy() {
                if (null != listener) listener.onAdClicked();
            }

            @Override
            public void setRewardController(AdError2 adError) {
                // Both error callbacks close the dialog and stamp the time before the listener
                // hears of the error.
                if (useLoadingDialog) {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    SPUtils.putLong(LOOP_LOADING_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) listener.onAdError(toWzAdError(adError));
            }

            @Override
            public void onLoadFailed(AdError2 adError) {
                if (useLoadingDialog) {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    SPUtils.putLong(LOOP_LOADING_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) listener.onAdLoadFailed(toWzAdError(adError));
            }

            @Override
            public void onAdLoaded(AdInfo adInfo) {
                // On load, the dialog is only set to 100 and the time is stamped; it stays on
                // screen.
                if (useLoadingDialog) {
                    if (null != loadingDialog) loadingDialog.updateProgress(100);
                    SPUtils.putLong(LOOP_LOADING_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) listener.onAdReady(toWzAdInfo(adInfo));
            }

            @Override
            public void setDelay(long delay) {
                if (null != listener) listener.onAdTimeout(delay);
            }

        });
    }

    /**
     * 加载广告
     */
    @Override
    public void loadDrawAd(Activity activity, String placementId, boolean useLoadingDialog, AdListener listener) {
        // Shares the 1500 ms gate, the stored key and the dialog field with playRewardVideo and
        // playFullVideo.
        if (useLoadingDialog) {
            if (System.currentTimeMillis() - SPUtils.getLong(LOOP_LOADING_DIALOG_TIME_KEY, 0) < 1500) {
                return;
            } else {
                loadingDialog = new AdLoadingDialog(activity, 1);
                loadingDialog.show();
            }
        }
        // Forwards FullscreenListener callbacks: onAdShown becomes onAdLoaded, onAdClosed becomes
        // onAdDismissed, onAdReady becomes onAdClicked, onAdClicked becomes onAdTimeout(0),
        // onAdLoaded becomes onAdReady, onAdRewarded(error) becomes onAdError, and onAdError
        // becomes onAdLoadFailed. onSkip does nothing.
        AdLoader.getInstance(true).loadDefaultRetry(activity, placementId, new FullscreenListener() {
            @Override
            public void onAdShown() {
                if (null != listener) listener.onAdLoaded();
            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onAdClosed() {
                if (null != listener) listener.onAdDismissed();
            }

            @Override
            public void onAdReady() {
                if (null != listener) listener.onAdClicked();
            }

            @Override
            public void onAdLoaded(AdInfo adInfo) {
                if (useLoadingDialog) {
                    if (null != loadingDialog) loadingDialog.updateProgress(100);
                    SPUtils.putLong(LOOP_LOADING_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) listener.onAdReady(toWzAdInfo(adInfo));
            }

            @Override
            public void onAdRewarded(AdError2 adError) {
                // This callback carries an AdError2 and is handled like onAdError: close the
                // dialog, stamp the time, then report.
                if (useLoadingDialog) {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    SPUtils.putLong(LOOP_LOADING_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) listener.onAdError(toWzAdError(adError));
            }

            @Override
            public void onAdError(AdError2 adError) {
                if (useLoadingDialog) {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    SPUtils.putLong(LOOP_LOADING_DIALOG_TIME_KEY, System.currentTimeMillis());
                }
                if (null != listener) listener.onAdLoadFailed(toWzAdError(adError));
            }

            @Override
            public void onAdClicked() {
                if (null != listener) listener.onAdTimeout(0L);
            }

        });
    }

    @Override
    public boolean isSplash2Ready() {
        // False after show() has cleared splashAd, until the next loadSplash2.
        return null != splashAd && splashAd.isReady();
    }

    /**
     * Does nothing unless the given activity is still alive. NativeExpressPrelaodAd is handed the
     * top activity from ActivityStackManager2 rather than the argument. The reward preload uses
     * the argument and reads mAdConfigBean inside the channel callback.
     */
    @Override
    public void showSplash2(Activity activity) {
        if (activity!=null  && !activity.isFinishing() && !activity.isDestroyed()){
            NativeExpressPrelaodAd.instance.onCreate(ActivityStackManager2.getInstance().getTopActivity());

            // The reward preload waits for QuickManager to report the channel type, so it runs
            // whenever that callback fires, not necessarily before this method returns.
            QuickManager.INSTANCE.needToSingleVideo(new QuickManager.ChannelTypeCallback() {
                @Override
                public void onChannelType(int channelType) {
                    // 渠道类型为2时不预加载激励视频
                    if (2 != channelType){
                        RewardVideoAd.getInstance().preloadAd(activity, AdConfig.mAdConfigBean.getRewardID());
                    }

                }
            });
        }
    }

    /**
     * Same flow and callback mapping as loadInterstitial, but stored in splashAd, which
     * isSplash2Ready, removeFeed and isReady read.
     */
    @Override
    public void loadSplash2(Activity activity, String placementId, AdListener listener) {
        // Reads AdConfig.mAdConfigBean without the lazy init done in loadInterstitial and
        // loadDrawVideo, so the config must already be loaded.
        splashAd = new SplashAdProxy(activity, AdConfig.mAdConfigBean.getSplashID(), placementId, AdConfig.mAdConfigBean.getDefaultSplashConfig());
        // Bound before load() so the proxy has a manager for its first callback.
        splashAd.bindManager(new BannerManager() {
            @Override
            public void loadAd() {
                show();
            }

            // The ad is destroyed and set to null before the listener is told, so isSplash2Ready()
            // is already false inside that callback.
            @Override
            public void show() {
                if (splashAd != null) {
                    splashAd.destroy();
                    splashAd = null;
                }
                if (null != listener) listener.onAdTimeout(0L);
            }

            @Override
            public void onClicked() {
                if (null != listener) listener.onAdClicked();
            }

            @Override
            public void onLoadError(AdError2 adError) {
                if (null != listener) listener.onAdLoadFailed(toWzAdError(adError));
            }

            @Override
            public void setAdCallback(AdError2 adError) {
                if (null != listener){
                    listener.onAdError(toWzAdError(adError));
                }
            }

            @Override
            public void onLoadedInfo(AdInfo adInfo) {
                if (null != listener) listener.onAdShown(toWzAdInfo(adInfo));
            }

            @Override
            public void setAutoRefresh(boolean isRefresh) {
                if (null != listener) listener.onAdLoaded();
            }

        });
        splashAd.load();
    }

    /**
     * Holds the proxy from loadSplash2 until its show callback destroys it and sets it to null.
     */
    private SplashAdProxy splashAd;
    /**
     * Holds the proxy from loadInterstitial until its show callback destroys it and sets it to
     * null.
     */
    private SplashAdProxy splashProxy;

    /**
     * Rebuilds the banner filter. Each of the four checks passes type code 4 with true as its
     * second argument. A source name is added when its daily limit or ecpm check fires, or when
     * its banner ban flag in the anti-fraud info equals 1. Uses the blockedFirms base as it
     * stands, so pauseAds should have run first.
     */
    @Override
    public void hideAll() {
        // 重新计算Banner广告的限制状态
        bannerBlockedFirms.clear();
        // Fetched once and reused by all four checks; a null result turns off only the ban-flag
        // part of each condition.
        AdNetworkBlackInfo limit = BlackManager.getInstance().getAdBlackInfo();
        if ( AdRiskManager.getInstance().isCsjDayLimitReached(4, true)||AdRiskManager.getInstance().isAdvertiserEcpmReached() || (limit != null && limit.getBanAdTtBanner() == 1)) {
            HzLog.info("risk_sdk", "穿山甲Banner次数达到日限");
            bannerBlockedFirms.add("tt");
        }
        if ( AdRiskManager.getInstance().isYlhDayLimitReached(4, true) ||AdRiskManager.getInstance().isYlhDayEcpmReached() || (limit != null && limit.getBanAdYlhBanner() == 1)) {
            HzLog.info("risk_sdk", "优量汇Banner次数达到日限");
            bannerBlockedFirms.add("gdt");
        }
        if ( AdRiskManager.getInstance().isKsDayLimitReached(4, true) ||AdRiskManager.getInstance().isKsDayEcpmReached() ||(limit != null && limit.getBanAdKsBanner() == 1)) {
            HzLog.info("risk_sdk", "快手Banner次数达到日限");
            bannerBlockedFirms.add("ks");
        }
        if ( AdRiskManager.getInstance().isBdDayLimitReached(4, true) || AdRiskManager.getInstance().isBdDayEcpmReached() || (limit != null && limit.getBanAdBdBanner() == 1)) {
            HzLog.info("risk_sdk", "百度Banner次数达到日限");
            bannerBlockedFirms.add("bd");
        }

        // 黑名单拦截
        HashSet<String> allBlockedFirms = new HashSet<>(blockedFirms);
        // The names are mapped to ids into a copy of blockedFirms, so the shared base stays
        // untouched for the other formats. Example: base {"8"} with only "ks" triggered gives the
        // list {"8","28"}.
        if (!bannerBlockedFirms.isEmpty()) {
            for (String firm : bannerBlockedFirms) {
                addFirmIdsByName(allBlockedFirms, firm);
            }
        }

        Log.e("广告主屏蔽", "Banner最终限制的广告主列表：" + GsonUtils.toJson(allBlockedFirms));
        // A fresh ArrayList is passed, so later changes to the local set do not reach the SDK.
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getBannerID(), new ArrayList<>(allBlockedFirms));
    }

    /**
     * Puts the loadSplash2 ad into the given container, only while it is ready; otherwise the call
     * does nothing.
     */
    @Override
    public void removeFeed(ViewGroup adView) {
        if (isSplash2Ready()) {
            splashAd.setContainer(adView);
        }
    }

    /**
     * Created on first use and shared by loadBanner and loadCustomBanner. Each call overwrites its
     * placementId and feedIndex before requesting.
     */
    private FeedAdManager expressAd;

    /**
     * Requests a feed through the shared manager with the caller's placement and step index.
     * expectSize is not used. onLoaded becomes onAdLoaded, onFailed becomes onAdLoadFailed, and
     * onShown(info) becomes onAdReady.
     */
    @Override
    public void loadBanner(Activity activity, ViewGroup container,  String placementId,String networkId, int stepIndex,Size expectSize, AdListener listener) {
        if (expressAd == null){
           expressAd = new FeedAdManager();
        }
        expressAd.placementId = placementId;
        expressAd.feedIndex = stepIndex;
        expressAd.requestFeed(activity,networkId, container, null, new FeedAdManager.FeedAdCallback() {
            @Override
            public void onLoaded() {
                if (null != listener) listener.onAdLoaded();
            }

            @Override
            public void onFailed(AdError2 error) {
                if (null != listener) listener.onAdLoadFailed(toWzAdError(error));
            }

            @Override
            public void onShown(AdInfo adInfo) {
                if (null != listener) listener.onAdReady(toWzAdInfo(adInfo));
            }
        });
    }

    /**
     * Same as loadBanner except the placement is always the config's feed-dialog id, so
     * mAdConfigBean must be loaded. expectSize is not used here either.
     */
    @Override
    public void loadCustomBanner(Activity activity, ViewGroup container,  String networkId, int stepIndex, Size expectSize, AdListener listener) {
        if (expressAd == null){
            expressAd = new FeedAdManager();
        }
        expressAd.placementId = AdConfig.mAdConfigBean.getFeedDialogID();
        expressAd.feedIndex = stepIndex;
        expressAd.requestFeed(activity,networkId, container, null, new FeedAdManager.FeedAdCallback() {
            @Override
            public void onLoaded() {
                if (null != listener) listener.onAdLoaded();
            }

            @Override
            public void onFailed(AdError2 error) {
                if (null != listener) listener.onAdLoadFailed(toWzAdError(error));
            }

            @Override
            public void onShown(AdInfo adInfo) {
                if (null != listener) listener.onAdReady(toWzAdInfo(adInfo));
            }
        });
    }

    /**
     * Destroys whatever NativeExpressPrelaodAd holds for this container; the FeedAdManager used by
     * loadBanner is not touched.
     */
    @Override
    public void releaseBanner(ViewGroup container) {
        NativeExpressPrelaodAd.instance.destroy(container);
    }

    /**
     * Creates a new BannerAdController on each call and keeps it in bannerAd for destroy().
     * onBannerLoaded becomes onAdLoaded, onAdLoaded(error) becomes onAdError, onAdClicked(error)
     * becomes onAdLoadFailed, onReport becomes onAdClicked, onClose becomes onAdTimeout(0), and
     * onAdReceived becomes onAdReady.
     */
    @Override
    public void loadFeedAd(Activity activity, ViewGroup container, String placementId, AdListener listener) {
        bannerAd = BannerAdController.newInstance();
        bannerAd.showBanner(activity, container, placementId, new BannerListener() {
            @Override
            public void onBannerLoaded() {
                if (null != listener) listener.onAdLoaded();
            }

            @Override
            public void onAdLoaded(AdError2 error) {
                if (null != listener) listener.onAdError(toWzAdError(error));
            }

            @Override
            public void onAdClicked(AdError2 error) {
                if (null != listener) listener.onAdLoadFailed(toWzAdError(error));
            }

            @Override
            public void onReport() {
                if (null != listener) listener.onAdClicked();
            }

            @Override
            public void onClose() {
                if (null != listener) listener.onAdTimeout(0L);
            }

            @Override
            public void onAdReceived(AdInfo adInfo) {
                if (null != listener) listener.onAdReady(toWzAdInfo(adInfo));
            }

        });
    }

    /**
     * Shows the ad preloaded by NativeExpressPrelaodAd in adView. onShown becomes onAdLoaded,
     * onRenderFail becomes onAdLoadFailed, and onAdInfo becomes onAdReady.
     */
    @Override
    public void showFeedAd(ViewGroup adView, String placementId, AdListener listener) {
        NativeExpressPrelaodAd.instance.showAd(adView, new NativeExpressPrelaodAd.AdShowCallback() {
            @Override
            public void onShown() {
                if (null != listener) listener.onAdLoaded();
            }

            @Override
            public void onRenderFail(AdError2 adError) {
                if (null != listener) listener.onAdLoadFailed(toWzAdError(adError));
            }

            @Override
            public void onAdInfo(AdInfo adInfo) {
                if (null != listener) listener.onAdReady(toWzAdInfo(adInfo));
            }

        }, placementId);
    }

    @Override
    public boolean isSplash1Ready() {
        // False when loadInterstitial has not run, when its proxy is not ready yet, or once the
        // proxy's show callback has cleared the field.
        return null != splashProxy && splashProxy.isReady();
    }

    /**
     * Puts the loadInterstitial ad into the given container, only while it is ready; otherwise the
     * call does nothing.
     */
    @Override
    public void hideBanner(ViewGroup adView) {
        if (isSplash1Ready()) {
            splashProxy.setContainer(adView);
        }
    }

    /**
     * Recomputes every filter. synchronized keeps two runs from clearing and filling blockedFirms
     * at the same time. Whitelisted users get empty lists for all seven placements. Otherwise the
     * base set is built from the caches, applied to the splash placement and then copied by each
     * per-format method.
     */
    @Override
    public synchronized void pauseAds() {
        // Cleared first so ids from an earlier run do not carry over into this one.
        blockedFirms.clear();

        // 检查是否是风控白名单用户
        boolean isWhiteUser = AdRiskManager.getInstance().isWhiteUser();

        // The early return skips the per-format methods, so their sets keep the values from their
        // last run while blockedFirms stays empty.
        if (isWhiteUser) {
            Log.e("广告主屏蔽", "白名单用户全部放行");
            // 白名单用户，不进行任何过滤，设置为空列表（所有广告都可显示）
            List<String> emptyList = Collections.emptyList();

            // 一次性设置所有广告类型的空列表
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getSplashID(), emptyList);
            // The same empty list object is passed for every placement.
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getRewardID(), emptyList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFullID(), emptyList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFeedID(), emptyList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFeedDialogID(), emptyList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getBannerID(), emptyList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getInterstitialID(), emptyList);
            return;
        }

        // The two stored strings are only tested for presence; the data actually used comes from
        // RiskAdManager and BlackManager below.
        String riskCache = ConfigStore.getInstance().getString("risk_limit_ad_info", null);
        String dataCache = ConfigStore.getInstance().getString("sp_black_limit_ad_info", null);
        // With neither cache present, the base holds exactly the two ids that addFirmIdsByName
        // adds for "tt".
        if (riskCache == null && dataCache ==null) {
            Log.e("广告主屏蔽", "风控和防刷都没有缓存");
            blockedFirms.add("15");
            blockedFirms.add("100845");
        }else {
            // Both caches may be present as strings and still yield null beans. If both beans are
            // null, no branch below adds anything and the base stays empty.
            LimitAdFirmBean limitBean = RiskAdManager.getLimitAdFirmBean();
            AdNetworkBlackInfo cachedData = BlackManager.getInstance().getAdBlackInfo();
            Log.e("广告主屏蔽", "风控缓存：" + (limitBean==null?"null":GsonUtils.toJson(limitBean)));
            Log.e("广告主屏蔽", "防刷缓存：" + (cachedData==null?"null":GsonUtils.toJson(cachedData)));
            // Both present. Example: risk firms ["ks"] at priority 1 with isCheckAd 0 blocks
            // {"28"}; the same with isCheckAd 1 and banAdTt 1 blocks {"15","100845"}; any other
            // priority blocks the union of both.
            if ((limitBean !=null && cachedData !=null)) {
                // 情况1：都有缓存，按优先级叠加
                Log.e("广告主屏蔽", "风控和防刷都有缓存");
                // With no risk firms, only the anti-fraud flags apply, and applyBlackInfoFirms
                // adds nothing unless isCheckAd is 1.
                if (null == limitBean.getLimitAdFirms() ||  limitBean.getLimitAdFirms().isEmpty()) {
                    Log.e("广告主屏蔽", "风控不需要限制广告，按照防刷风控");
                    applyBlackInfoFirms(blockedFirms, cachedData);
                } else {
                    Log.e("广告主屏蔽", "风控需要限制广告源");
                    // Priority 1 applies one source or the other, never both: risk while
                    // anti-fraud is unchecked, anti-fraud once it has been checked.
                    if (limitBean.getLimitPriority() == 1) {
                        Log.e("广告主屏蔽", "风控的优先级更低");
                        if (cachedData.getIsCheckAd() == 0) {
                            // 防刷还未校验，应用风控结果
                            Log.e("广告主屏蔽", "防刷还未校验，按照风控的进行限制");
                            applyLimitAdFirms(blockedFirms, limitBean);
                        } else {
                            // 防刷校验过 ， 直接应用防刷结果
                            Log.e("广告主屏蔽", "防刷校验过了，按照防刷的进行限制");
                            applyBlackInfoFirms(blockedFirms, cachedData);
                        }
                    } else {
                        // 叠加两个结果
                        Log.e("广告主屏蔽", "优先级相同，两个叠加");
                        // Any priority other than 1 unions both; the set removes duplicate ids.
                        applyLimitAdFirms(blockedFirms, limitBean);
                        applyBlackInfoFirms(blockedFirms, cachedData);
                    }
                }

            } else if (limitBean !=null) {
                // 情况2：只有风控缓存
                Log.e("广告主屏蔽", "风控有缓存，防刷没缓存，按照风控的限制");
                // An empty or null risk list leaves the base empty in this branch.
                if (null == limitBean.getLimitAdFirms() ||  limitBean.getLimitAdFirms().isEmpty()) {
                } else {
                    applyLimitAdFirms(blockedFirms, limitBean);
                }
            } else if (cachedData !=null) {
                // 情况3：只有防刷缓存
                Log.e("广告主屏蔽", "风控没缓存，防刷有缓存，按照防刷的限制");
                // applyBlackInfoFirms still requires isCheckAd to be 1 before it adds anything.
                applyBlackInfoFirms(blockedFirms, cachedData);
            }
        }

        Log.e("广告主屏蔽", "最终限制的广告主列表：" + GsonUtils.toJson(blockedFirms));
        // The splash placement gets only the base set; no splash-specific limits are checked.
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getSplashID(), new ArrayList<>(blockedFirms));
        // These run after blockedFirms is final because each one copies it. The order is reward,
        // full screen, info flow, banner, then interstitial.
        clearUserData();
        clearCache();
        resumeAds();
        hideAll();
        clearInterstitial();
    }
    /**
     * Base set of blocked source ids written only by pauseAds. The per-format methods copy it, and
     * they are public, so called on their own they use whatever the last run left.
     */
    private volatile HashSet<String> blockedFirms = new HashSet<>();
    // 每种广告类型单独存储的限制状态
    HashSet<String> rewardBlockedFirms = new HashSet<>();
    /**
     * These sets hold source names such as "tt" and "gdt", not ids; each is cleared and rebuilt by
     * its own method.
     */
    HashSet<String> fullScreenBlockedFirms = new HashSet<>();
    HashSet<String> infoFlowBlockedFirms = new HashSet<>();
    HashSet<String> bannerBlockedFirms = new HashSet<>();
    HashSet<String> interstitialBlockedFirms = new HashSet<>();
    /**
     * Set by loadFeedAd and released by destroy().
     */
    private BannerAdController bannerAd;

    /**
     * Rebuilds the reward-video filter with type code 1. The second argument of each daily-limit
     * check is true only when the current reward ad's network id matches the number paired with
     * that check.
     */
    @Override
    public void clearUserData() {
        // 重新计算激励视频的限制状态
        rewardBlockedFirms.clear();
        // With no current reward ad the id stays -1, which matches none of 1 to 4, so every second
        // argument is false. Example: an id of 4 sets it true only for the Ks check.
        AdInfo info = RewardVideoAd.getInstance().getAdInfo();
        int rewardNetworkId = -1;
        if (info != null){
            rewardNetworkId = info.getNetworkType().getId();
        }
        AdNetworkBlackInfo limit = BlackManager.getInstance().getAdBlackInfo();
        // Adds "tt" if its daily limit or ecpm check fires, or the video ban flag is 1; the other
        // three blocks follow the same pattern.
        if (AdRiskManager.getInstance().isCsjDayLimitReached(1,rewardNetworkId == 2) ||AdRiskManager.getInstance().isAdvertiserEcpmReached() || (limit != null && limit.getBanAdTtVideo() == 1)) {
            HzLog.info("risk_sdk", "穿山甲激励视频次数达到日限");
            rewardBlockedFirms.add("tt");
        }
        if (AdRiskManager.getInstance().isYlhDayLimitReached(1,rewardNetworkId == 1)||AdRiskManager.getInstance().isYlhDayEcpmReached() || (limit != null && limit.getBanAdYlhVideo() == 1) ) {
            HzLog.info("risk_sdk", "优量汇激励视频次数达到日限");
            rewardBlockedFirms.add("gdt");
        }
        if (AdRiskManager.getInstance().isKsDayLimitReached(1,rewardNetworkId == 4) ||AdRiskManager.getInstance().isKsDayEcpmReached() || (limit != null && limit.getBanAdKsVideo() == 1)) {
            HzLog.info("risk_sdk", "快手激励视频次数达到日限");
            rewardBlockedFirms.add("ks");
        }
        if (AdRiskManager.getInstance().isBdDayLimitReached(1,rewardNetworkId == 3)||AdRiskManager.getInstance().isBdDayEcpmReached() || (limit != null && limit.getBanAdBdVideo() == 1)) {
            HzLog.info("risk_sdk", "百度激励视频次数达到日限");
            rewardBlockedFirms.add("bd");
        }

        // 黑名单拦截
        HashSet<String> allBlockedFirms = new HashSet<>(blockedFirms);
        // The base set is copied and the names are mapped to ids, as in hideAll.
        if (!rewardBlockedFirms.isEmpty()) {
            for (String firm : rewardBlockedFirms) {
                addFirmIdsByName(allBlockedFirms, firm);
            }
        }

        Log.e("广告主屏蔽", "激励视频最终限制的广告主列表：" + GsonUtils.toJson(allBlockedFirms));
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getRewardID(), new ArrayList<>(allBlockedFirms));
    }

    /**
     * Rebuilds the full-screen video filter with type code 2. The current network id comes from
     * FullVideoAdManager and is paired with each check as in clearUserData.
     */
    @Override
    public void clearCache() {
        // 重新计算全屏视频的限制状态
        fullScreenBlockedFirms.clear();

        // 获取当前广告信息，确定广告平台ID
        AdInfo currentAdInfo = FullVideoAdManager.getInstance().getAdInfo();
        // -1 when there is no current ad, so every second argument below is false.
        int currentNetworkId = -1;
        if (currentAdInfo != null) {
            currentNetworkId = currentAdInfo.getNetworkType().getId();
        }

        // 获取黑名单数据
        AdNetworkBlackInfo limit = BlackManager.getInstance().getAdBlackInfo();
        if ( AdRiskManager.getInstance().isCsjDayLimitReached(2,currentNetworkId == 2) ||AdRiskManager.getInstance().isAdvertiserEcpmReached() ||(limit != null && limit.getBanAdTtFullVideo() == 1)) {
            HzLog.info("risk_sdk", "穿山甲全屏视频次数达到日限");
            fullScreenBlockedFirms.add("tt");
        }
        if ( AdRiskManager.getInstance().isYlhDayLimitReached(2,currentNetworkId == 1) || AdRiskManager.getInstance().isYlhDayEcpmReached() ||(limit != null && limit.getBanAdYlhFullVideo() == 1)) {
            HzLog.info("risk_sdk", "优量汇全屏视频次数达到日限");
            fullScreenBlockedFirms.add("gdt");
        }
        if ( AdRiskManager.getInstance().isKsDayLimitReached(2,currentNetworkId == 4) ||AdRiskManager.getInstance().isKsDayEcpmReached() ||(limit != null && limit.getBanAdKsFullVideo() == 1)) {
            HzLog.info("risk_sdk", "快手全屏视频次数达到日限");
            fullScreenBlockedFirms.add("ks");
        }
        if ( AdRiskManager.getInstance().isBdDayLimitReached(2,currentNetworkId ==  3) ||AdRiskManager.getInstance().isBdDayEcpmReached() || (limit != null && limit.getBanAdBdFullVideo() == 1)) {
            HzLog.info("risk_sdk", "百度全屏视频次数达到日限");
            fullScreenBlockedFirms.add("bd");
        }

        // 黑名单拦截
        HashSet<String> allBlockedFirms = new HashSet<>(blockedFirms);
        if (!fullScreenBlockedFirms.isEmpty()) {
            for (String firm : fullScreenBlockedFirms) {
                addFirmIdsByName(allBlockedFirms, firm);
            }
        }
        Log.e("广告主屏蔽", "全屏视频最终限制的广告主列表：" + GsonUtils.toJson(allBlockedFirms));
        // Applies to the full-video placement only.
        ATSDK.setFilterNetworkFirmIdList(
            AdConfig.mAdConfigBean.getFullID(),
            new ArrayList<>(allBlockedFirms)
        );
    }

    /**
     * Rebuilds the info-flow filter with type code 3 and true as every second argument. The same
     * list goes to both the feed placement and the feed-dialog placement.
     */
    @Override
    public void resumeAds() {
        // 重新计算信息流广告的限制状态
        infoFlowBlockedFirms.clear();
        AdNetworkBlackInfo limit = BlackManager.getInstance().getAdBlackInfo();
        if ( AdRiskManager.getInstance().isCsjDayLimitReached(3,true) ||AdRiskManager.getInstance().isAdvertiserEcpmReached() || (limit != null && limit.getBanAdTtInfoFlow() == 1)) {
            HzLog.info("risk_sdk", "穿山甲信息流次数达到日限");
            infoFlowBlockedFirms.add("tt");
        }
        if ( AdRiskManager.getInstance().isYlhDayLimitReached(3,true) ||AdRiskManager.getInstance().isYlhDayEcpmReached() || (limit != null && limit.getBanAdYlhInfoFlow() == 1)) {
            HzLog.info("risk_sdk", "优量汇信息流次数达到日限");
            infoFlowBlockedFirms.add("gdt");
        }
        if ( AdRiskManager.getInstance().isKsDayLimitReached(3,true) ||AdRiskManager.getInstance().isKsDayEcpmReached() || (limit != null && limit.getBanAdKsInfoFlow() == 1)) {
            HzLog.info("risk_sdk", "快手信息流次数达到日限");
            infoFlowBlockedFirms.add("ks");
        }
        if ( AdRiskManager.getInstance().isBdDayLimitReached(3,true)  ||AdRiskManager.getInstance().isBdDayEcpmReached() || (limit != null && limit.getBanAdBdInfoFlow() == 1)) {
            HzLog.info("risk_sdk", "百度信息流次数达到日限");
            infoFlowBlockedFirms.add("bd");
        }

        // 黑名单拦截
        HashSet<String> allBlockedFirms = new HashSet<>(blockedFirms);
        if (!infoFlowBlockedFirms.isEmpty()) {
            for (String firm : infoFlowBlockedFirms) {
                addFirmIdsByName(allBlockedFirms, firm);
            }
        }
        Log.e("广告主屏蔽", "信息流最终限制的广告主列表：" + GsonUtils.toJson(allBlockedFirms));
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFeedID(), new ArrayList<>(allBlockedFirms));
        // A second new list is built here, so the two placements never share one list object.
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFeedDialogID(), new ArrayList<>(allBlockedFirms));
    }

    /**
     * Rebuilds the interstitial filter with type code 5. The current network id comes from
     * InterstitialAdManager and is paired with each check as in clearUserData.
     */
    @Override
    public void clearInterstitial() {
        // 重新计算插屏广告的限制状态
        interstitialBlockedFirms.clear();
        AdNetworkBlackInfo limit = BlackManager.getInstance().getAdBlackInfo();

        // 获取当前广告信息，确定广告平台ID
        AdInfo currentAdInfo = InterstitialAdManager.getInstance().getAdInfo();
        // -1 when there is no current interstitial, so every second argument below is false.
        int currentNetworkId = -1;
        if (currentAdInfo != null) {
            currentNetworkId = currentAdInfo.getNetworkType().getId();
        }

        if ( AdRiskManager.getInstance().isCsjDayLimitReached(5,currentNetworkId == 2) ||AdRiskManager.getInstance().isAdvertiserEcpmReached() ||(limit != null && limit.getBanAdTtInterstitial() == 1)) {
            HzLog.info("risk_sdk", "穿山甲插屏次数达到日限");
            interstitialBlockedFirms.add("tt");
        }
        if ( AdRiskManager.getInstance().isYlhDayLimitReached(5,currentNetworkId == 1) ||AdRiskManager.getInstance().isYlhDayEcpmReached() || (limit != null && limit.getBanAdYlhInterstitial() == 1)) {
            HzLog.info("risk_sdk", "优量汇插屏次数达到日限");
            interstitialBlockedFirms.add("gdt");
        }
        if ( AdRiskManager.getInstance().isKsDayLimitReached(5,currentNetworkId == 4) ||AdRiskManager.getInstance().isKsDayEcpmReached() || (limit != null && limit.getBanAdKsInterstitial() == 1)) {
            HzLog.info("risk_sdk", "快手插屏次数达到日限");
            interstitialBlockedFirms.add("ks");
        }
        if ( AdRiskManager.getInstance().isBdDayLimitReached(5,currentNetworkId == 3)  ||AdRiskManager.getInstance().isBdDayEcpmReached() || (limit != null && limit.getBanAdBdInterstitial() == 1)) {
            HzLog.info("risk_sdk", "百度插屏次数达到日限");
            interstitialBlockedFirms.add("bd");
        }

        // 黑名单拦截
        HashSet<String> allBlockedFirms = new HashSet<>(blockedFirms);
        if (!interstitialBlockedFirms.isEmpty()) {
            for (String firm : interstitialBlockedFirms) {
                addFirmIdsByName(allBlockedFirms, firm);
            }
        }
        Log.e("广告主屏蔽", "插屏最终限制的广告主列表：" + GsonUtils.toJson(allBlockedFirms));
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getInterstitialID(), new ArrayList<>(allBlockedFirms));
    }

    /**
     * Shared by loadFullScreen, playRewardVideo, playFullVideo and loadDrawAd. A new load replaces
     * it, and callbacks from an earlier load then act on whatever dialog the field holds.
     */
    private AdLoadingDialog loadingDialog;
    /**
     * SPUtils key holding the epoch millis of the last gated load outcome; read by the 1500 ms
     * checks.
     */
    public static final String LOOP_LOADING_DIALOG_TIME_KEY = "loop_loading_dialog_time";

    @Override
    public void onAdFailed(String placeId, String selectId, String platformId, String platformMsg, WZAdError e) {
        // Passes the ids and message through unchanged and converts the WZAdError, which must not
        // be null.
        AdEventReporter.reportAdSuccess(placeId, selectId, platformId, platformMsg, toSdkAdError(e));
    }

    private WZAdError toWzAdError(AdError2 adError) {
        // Copies the code, message, platform code and platform message; a null adError throws a
        // NullPointerException.
        return new WZAdError(adError.getErrorCode(), adError.getErrorMsg(), adError.getPlatformCode(), adError.getPlatformMsg());
    }

    private AdError2 toSdkAdError(WZAdError adError) {
        // Reverse of toWzAdError over the same four fields.
        return new AdError2(adError.getErrorCode(), adError.getErrorMsg(), adError.getPlatformCode(), adError.getPlatformMSG());
    }

    private AdInfo toSdkAdInfo(WzAdInfo adInfo) {
        // Place id and ad type are passed to the constructor and set again below. Every other
        // field is copied one to one, with the network type mapped through toSdkNetworkType.
        AdInfo info=new AdInfo(adInfo.getPlaceId(),adInfo.getAdType());
        info.setEcpm(adInfo.getEcpm());
        info.setIcpm(adInfo.getIcpm());
        info.setNetworkPlacementId(adInfo.getNetworkPlacementId());
        info.setShowId(adInfo.getShowId());
        info.setPlaceId(adInfo.getPlaceId());
        info.setHzPlaceId(adInfo.getHzPlaceId());
        info.setAdType(adInfo.getAdType());
        info.setNetworkType(toSdkNetworkType(adInfo.getNetworkType()));
        info.setStepNum(adInfo.getStepNum());
        info.setUuid(adInfo.getUuid());
        info.setAdSourceId(adInfo.getAdSourceId());
        info.setAdSourceIndex(adInfo.getAdSourceIndex());
        info.setRequestId(adInfo.getRequestId());
        info.setSegmentId(adInfo.getSegmentId());
        info.setSegmentName(adInfo.getSegmentName());
        info.setAbTestId(adInfo.getaBTestId());
        info.setExpireTimestamp(adInfo.getExpireTimestamp());
        info.setTransId(adInfo.getTransId());
        info.setSelfRender(adInfo.isSelfRender());
        return info;
    }

    private NetworkType toSdkNetworkType(com.hz.wzsdk.core.ad.NetworkType networkType) {
        // Maps by constant name; a null value or an unlisted constant falls through to UNKNOWN.
        if (null != networkType) {
            switch (networkType) {
                case UNKNOWN:
                    return NetworkType.UNKNOWN;
                case KS:
                    return NetworkType.KS;
                case GDT:
                    return NetworkType.GDT;
                case PANGLE:
                    return NetworkType.PANGLE;
                case BAIDU:
                    return NetworkType.BAIDU;
                case SIGMOB:
                    return NetworkType.SIGMOB;
                case MINTEGRAL:
                    return NetworkType.MINTEGRAL;
                case TOPON:
                    return NetworkType.TOPON;
            }
        }
        return NetworkType.UNKNOWN;
    }


    private WzAdInfo toWzAdInfo(AdInfo adInfo) {
        // Mirror of toSdkAdInfo, mapping the network type through toWzNetworkType; a null adInfo
        // throws.
        WzAdInfo info = new WzAdInfo(adInfo.getPlaceId(), adInfo.getAdType());
        info.setEcpm(adInfo.getEcpm());
        info.setIcpm(adInfo.getIcpm());
        info.setNetworkPlacementId(adInfo.getNetworkPlacementId());
        info.setShowId(adInfo.getShowId());
        info.setPlaceId(adInfo.getPlaceId());
        info.setHzPlaceId(adInfo.getHzPlaceId());
        info.setAdType(adInfo.getAdType());
        info.setNetworkType(toWzNetworkType(adInfo.getNetworkType()));
        info.setStepNum(adInfo.getStepNum());
        info.setUuid(adInfo.getUuid());
        info.setAdSourceId(adInfo.getAdSourceId());
        info.setAdSourceIndex(adInfo.getAdSourceIndex());
        info.setRequestId(adInfo.getRequestId());
        info.setSegmentId(adInfo.getSegmentId());
        info.setSegmentName(adInfo.getSegmentName());
        info.setaBTestId(adInfo.getAbTestId());
        info.setExpireTimestamp(adInfo.getExpireTimestamp());
        info.setTransId(adInfo.getTransId());
        info.setSelfRender(adInfo.isSelfRender());
        return info;
    }

    @Override
    public void initCustomMap(String placementId, Map<String, Object> map) {
        // Hands the map to ATSDK for this placement; no copy or check happens here.
        ATSDK.initPlacementCustomMap(placementId, map);
    }

    /**
     * Shows through HzAdApi.showSplash into the given container without storing a proxy, so
     * isReady and the splash ready checks are unaffected. Unlike the proxy loads, onLoadedInfo
     * here becomes onAdReady, and show (and loadAd, which calls it) becomes onAdTimeout(0).
     */
    @Override
    public void loadDrawVideo(Activity activity, String placementId, ViewGroup container, AdListener listener) {
        if (AdConfig.mAdConfigBean == null){
            AdConfig.init();
        }
        HzAdApi.getInstance().showSplash(activity, placementId, container, new BannerManager() {
            @Override
            public void loadAd() {
                show();
            }

            @Override
            public void onClicked() {
                if (null != listener) listener.onAdClicked();
            }

            @Override
            public void onLoadedInfo(AdInfo adInfo) {
                if (null != listener) listener.onAdReady(toWzAdInfo(adInfo));
            }

            @Override
            public void show() {
                if (null != listener) listener.onAdTimeout(0L);
            }

            @Override
            public void setAutoRefresh(boolean isRefresh) {
                if (null != listener) listener.onAdLoaded();
            }

            @Override
            public void onLoadError(AdError2 adError) {
                if (null != listener) listener.onAdLoadFailed(toWzAdError(adError));
            }

            @Override
            public void setAdCallback(AdError2 adError) {
                if (null != listener) listener.onAdError(toWzAdError(adError));
            }

        });
    }

    @Override
    public void loadRewardVideo(Activity activity,String networkId , String placementId, int stepNum, int stepType, int platForm, AdResultCallback resultCallback) {
        // A new MixAdLoader is made per call with networkId. setMaxTimes takes stepType, platForm
        // and stepNum in that order, and results go straight to resultCallback.
        MixAdLoader mixAdLoader = new MixAdLoader(networkId);
        mixAdLoader.setMaxTimes(stepType, platForm, stepNum);
        mixAdLoader.loadAd(activity,placementId, resultCallback);
    }

    private com.hz.wzsdk.core.ad.NetworkType toWzNetworkType(com.hz.ad.sdk.type.NetworkType networkType) {
        // Same name-for-name mapping as toSdkNetworkType, in the other direction; null or unlisted
        // values give UNKNOWN.
        if (null != networkType) {
            switch (networkType) {
                case UNKNOWN:
                    return com.hz.wzsdk.core.ad.NetworkType.UNKNOWN;
                case KS:
                    return com.hz.wzsdk.core.ad.NetworkType.KS;
                case GDT:
                    return com.hz.wzsdk.core.ad.NetworkType.GDT;
                case PANGLE:
                    return com.hz.wzsdk.core.ad.NetworkType.PANGLE;
                case BAIDU:
                    return com.hz.wzsdk.core.ad.NetworkType.BAIDU;
                case SIGMOB:
                    return com.hz.wzsdk.core.ad.NetworkType.SIGMOB;
                case MINTEGRAL:
                    return com.hz.wzsdk.core.ad.NetworkType.MINTEGRAL;
                case TOPON:
                    return com.hz.wzsdk.core.ad.NetworkType.TOPON;
            }
        }
        return com.hz.wzsdk.core.ad.NetworkType.UNKNOWN;
    }


    /**
     * 应用风控返回的广告主限制
     * @param blockedFirms 屏蔽列表
     * @param limitBean 风控限制信息
     */
    private void applyLimitAdFirms(HashSet<String> blockedFirms, LimitAdFirmBean limitBean) {
        // Each risk firm name is mapped to ids, and names addFirmIdsByName does not know add
        // nothing. A null list would throw, so pauseAds checks for null and empty first.
        for (String firm : limitBean.getLimitAdFirms()) {
            addFirmIdsByName(blockedFirms, firm);
        }
    }

    /**
     * 应用防刷返回的广告主限制
     * @param blockedFirms 屏蔽列表
     * @param blackInfo 防刷黑名单信息
     */
    private void applyBlackInfoFirms(HashSet<String> blockedFirms, AdNetworkBlackInfo blackInfo) {
        // Nothing is added unless the anti-fraud check has run (isCheckAd 1), whatever the ban
        // flags say.
        if (blackInfo.getIsCheckAd() != 1) {
            return;
        }

        // Each overall ban flag equal to 1 adds that source's ids; the per-format ban flags are
        // read by the per-format methods instead.
        if (blackInfo.getBanAdTt() == 1) {
            addFirmIdsByName(blockedFirms, "tt");
        }
        if (blackInfo.getBanAdYlh() == 1) {
            addFirmIdsByName(blockedFirms, "gdt");
        }
        if (blackInfo.getBanAdKs() == 1) {
            addFirmIdsByName(blockedFirms, "ks");
        }
        if (blackInfo.getBanAdBd() == 1) {
            addFirmIdsByName(blockedFirms, "bd");
        }
    }

    /**
     * 根据广告主名称添加对应的广告主ID
     * @param blockedFirms 屏蔽列表
     * @param firmName 广告主名称
     */
    private void addFirmIdsByName(HashSet<String> blockedFirms, String firmName) {
        // Switching on a null name throws a NullPointerException; unknown names add nothing. "tt"
        // adds two ids and each other name adds one. The set makes repeated names harmless.
        switch (firmName) {
            case "tt":
                blockedFirms.add("15");
                blockedFirms.add("100845");
                break;
            case "gdt":
                blockedFirms.add("8");
                break;
            case "ks":
                blockedFirms.add("28");
                break;
            case "bd":
                blockedFirms.add("22");
                break;
            case "mintegral":
                blockedFirms.add("6");
                break;
            case "sigmob":
                blockedFirms.add("29");
                break;
        }
    }

    // Formats this SDK does not serve: the load calls report failure at once through the
    // listener, as QuickManager does when no ad SDK is set.
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isReady() {
        // True while either the loadInterstitial proxy or the loadSplash2 ad is ready.
        return isSplash1Ready() || isSplash2Ready();
    }

    @Override
    public void loadSplashAd(Activity activity, String posId, boolean isExpress, AdListener listener) {
        // Reports error code "-1" and raises no other callback; with a null listener nothing
        // happens.
        if (null != listener) listener.onAdLoadFailed(new WZAdError("-1", "不支持的广告类型"));
    }

    @Override
    public void loadNativeAd(Activity activity, String posId, boolean isExpressAd, AdListener listener) {
        if (null != listener) listener.onAdLoadFailed(new WZAdError("-1", "不支持的广告类型"));
    }

    @Override
    public void loadAppOpenAd(Activity activity, String codeId, AdListener listener) {
        if (null != listener) listener.onAdLoadFailed(new WZAdError("-1", "不支持的广告类型"));
    }

    /**
     * Does nothing; the event name and extras are discarded.
     */
    @Override
    public void trackEvent(String eventName, Map<String, Object> extras) {
    }

    /**
     * Does nothing; no show is reported from here.
     */
    @Override
    public void reportAdShow(String originalId, WzAdInfo wzAdInfo, String formatPosId) {
    }

    /**
     * Does nothing; no filter or ad state is reset here.
     */
    @Override
    public void resetAds() {
    }
}
