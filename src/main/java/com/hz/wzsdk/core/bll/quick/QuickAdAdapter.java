/*
 * Declares the abstract contract that every ad-SDK adapter subclass must fill in: startup and an
 * enabled check, loading and playing splash, interstitial, banner, feed, native, draw, full-screen
 * and reward-video ads, showing, hiding and releasing them, lifecycle pause, resume and destroy,
 * cache and user-data clearing, and event and stat reporting. The class holds no fields and no
 * method bodies, so any state, call order or threading rule lives in the subclasses.
 */
package com.hz.wzsdk.core.bll.quick;

import android.app.Activity;
import android.util.Size;
import android.view.ViewGroup;

import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.AdResultCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;

import java.util.Map;

/**
 * 广告SDK适配器抽象类。
 */
public abstract class QuickAdAdapter {

    /**
     * Takes no arguments, so an adapter must get any setup data from its own fields or
     * constructor.
     */
    public abstract void init();

    public abstract boolean isEnabled();

    /**
     * Returns nothing, so the splash outcome can only reach the caller through the listener;
     * isExpress is handed over as a plain flag.
     */
    public abstract void loadSplashAd(Activity activity, String posId, boolean isExpress,
                                      AdListener listener);

    //插屏广告
    public abstract void loadInterstitial(Activity activity, String posId, AdListener listener);

    /**
     * Unlike loadBanner, this variant takes an int time next to the Size and reports through an
     * AdListener.
     */
    public abstract void loadCustomBanner(Activity activity, ViewGroup contentView, String posId, int time, Size size, AdListener listener);

    //全屏视频
    public abstract void loadFullScreen(Activity activity, String posId, AdListener listener);

    //原生模板
    public abstract void loadNativeAd(Activity activity, String posId, boolean isExpressAd, AdListener listener);

    //激励视频
    public abstract void loadRewardVideo(Activity activity, String id, String s, int moneySetting, int drawDeviation, int videoType, AdResultCallback adResultCallback);

    //瀑布流广告
    public abstract void loadFeedAd(Activity mContext, ViewGroup container, String posId, AdListener listener);

    //Banner广告
    public abstract void loadBanner(Activity mContext, ViewGroup container, String posId, String id, int s, Size moneySetting, AdListener adResultCallback);

    /**
     * Takes the same container type that loadBanner and loadCustomBanner fill, so a caller can
     * pass the container it used when loading.
     */
    public abstract void releaseBanner(ViewGroup bannerContainer);

    // ---------- 上报 ----------
    public abstract void trackEvent(String eventName, Map<String, Object> extras);

    /**
     * 释放所有广告资源。
     */
    public abstract void destroy();

    public abstract void pauseAds();

    public abstract void resumeAds();

    //开屏
    public abstract void showSplash2(Activity activity);

    public abstract void hideBanner(ViewGroup adContainer);

    /**
     * One boolean for the whole adapter, separate from the per-slot checks isSplash1Ready and
     * isSplash2Ready below.
     */
    public abstract boolean isReady();

    public abstract void loadAppOpenAd(Activity activity, String codeId, AdListener adResultCallback);

    public abstract void loadDrawVideo(Activity activity, String posId, ViewGroup bannerContainer, AdListener adResultCallback);

    public abstract void loadDrawAd(Activity activity, String posId, boolean isReWrite, AdListener adResultCallback);

    public abstract void hideAll();

    public abstract void removeFeed(ViewGroup contentViewId);

    public abstract void updateSize(int w, int h);

    public abstract void showFeedAd(ViewGroup contentViewId, String posId, AdListener listener);

    /**
     * Carries both an originalId and a formatPosId next to the WzAdInfo, the same pair of ids that
     * onAdFailed takes.
     */
    public abstract void reportAdShow(String originalId, WzAdInfo wzAdInfo, String formatPosId);

    public abstract void onAdFailed(String adName, String sceneType, String formatPosId, String originalId, WZAdError errorMessage);

    public abstract void clearCache();

    public abstract void resetAds();

    public abstract void clearUserData();

    // ---------- 开屏 ----------
    public abstract void loadSplash2(Activity activity, String posId, AdListener listener);

    public abstract boolean isSplash1Ready();

    public abstract boolean isSplash2Ready();

    //激励视频，isNotifyBack 为 true 时关闭后回调结果
    public abstract void playRewardVideo(Activity activity, String posId, boolean isNotifyBack, AdListener listener);

    //全屏视频
    public abstract void playFullVideo(Activity activity, String posId, boolean isNotifyBack, AdListener listener);

    public abstract void clearInterstitial();

    //广告位自定义参数
    public abstract void initCustomMap(String key, Map<String, Object> customMap);

    /**
     * Keyed by a free-form action string with one String extra, whereas trackEvent takes a map of
     * extras.
     */
    public abstract void reportAdStat(String action, WzAdInfo wzAdInfo, String extra);
}
