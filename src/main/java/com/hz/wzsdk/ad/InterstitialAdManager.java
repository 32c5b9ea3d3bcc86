/*
 * Singleton that checks, loads and shows interstitial ads through an AdWrapper, relaying most
 * wrapper callbacks to one caller-supplied listener. requestAd runs a fixed chain of blacklist and
 * risk-limit checks. It reports the first failing check as an AdError2, sometimes with a tip
 * dialog, and only when all pass does it replace the current wrapper and start a load. preloadAd
 * loads on a TaskRunner thread without a source and marks the result not to be shown
 * automatically. The callbacks share the suppressAutoShow flag, the weak activity reference and
 * the current wrapper with these entry points, and they update app status, risk counters and
 * dialog timing.
 */
package com.hz.wzsdk.ad;

import com.hz.ad.sdk.api.fullscreen.FullscreenListener;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.AdRiskManager;
import risk.limitad.core.RiskAdManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.lang.ref.WeakReference;

import ads.adapter.impl.AdWrapper;

public class InterstitialAdManager implements FullscreenListener {
    private AdWrapper interstitialAd;
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static InterstitialAdManager instance = new InterstitialAdManager();
    private FullscreenListener listener;
    private String placeId;
    /**
     * Read in onAdShown: false means a finished load is shown at once, true means the next
     * finished load is only cached and the flag is then cleared.
     */
    private boolean suppressAutoShow = false;
    /**
     * Held weakly so the manager does not keep a finished activity alive, and rechecked before
     * each automatic show.
     */
    private WeakReference<Activity> activityRef;

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    /**
     * Uses the interstitial id from the global ad config, so an empty configured id ends in the
     * empty-placeId error below.
     */
    public void loadAd(Activity activity, String source, FullscreenListener listener) {
        requestAd(activity, AdConfig.mAdConfigBean.getInterstitialID(), source, listener);
    }

    public synchronized void requestAd(Activity activity, String placeId, String source, FullscreenListener listener) {
        // Replaced before any check, so even a rejected request becomes the activity used by a
        // later auto-show.
        activityRef = new WeakReference<>(activity);
        if (TextUtils.isEmpty(placeId)) {
            if (listener != null) {
                AdError2 err = new AdError2("0000", "插屏广告点ID为空", "", "");
                listener.onAdError(err);
            }
            return;
        }

        // The checks run in this order and the first match wins: it may show a dialog, notifies
        // the listener and returns, leaving the current wrapper and stored listener unchanged.
        if (AdRiskManager.getInstance().isAppInOtherAdBlocked()) {
            showShowBanDialog(activity, 2, 1, "设备暂时无法观看广告", true, source);
            if (listener != null) {
                AdError2 err = new AdError2("0000", "风控不允许展示", "", "");
                listener.onAdError(err);
            }
            return;
        }

        if (AdRiskManager.getInstance().isInterstitialDisabled()) {
            showChapterBanDialog(activity, 2, 1, "设备暂时无法观看广告", source);
            if (listener != null) {
                AdError2 err = new AdError2("0000", "风控不允许展示", "", "");
                listener.onAdError(err);
            }
            return;
        }

        if (QuickManager.INSTANCE.banAd == 1) {
            HzLog.debug2("黑名单禁止展示广告");
            showShowBanDialog(activity, 1, 1, "暂无可用广告", true, source);
            if (listener != null) {
                AdError2 err = new AdError2("0000", "黑名单禁止展示广告", "", "");
                listener.onAdError(err);
            }
            return;
        }

        if (QuickManager.INSTANCE.banChap == 1) {
            HzLog.debug2("黑名单禁止展示广告");
            showChapterBanDialog(activity, 1, 1, "暂无可用广告", source);
            if (listener != null) {
                AdError2 err = new AdError2("0000", "黑名单禁止展示广告", "", "");
                listener.onAdError(err);
            }
            return;
        }

        // The count limits are checked first, for one product and then the whole platform, day
        // before lifetime; the ecpm limits follow in day, day, life, life order.
        if (AdRiskManager.getInstance().isOneProductDayInterstitialReached()) {
            HzLog.debug2("单个产品单日插屏视频上限");
            showChapterBanDialog(activity, 4, 2, "今日广告已达上限，请明日再来", source);
            if (listener != null) {
                AdError2 err = new AdError2("0000", "单个产品单日插屏视频上限", "", "");
                listener.onAdError(err);
            }
            return;
        }

        if (AdRiskManager.getInstance().isOneProductLifeInterstitialReached()) {
            HzLog.debug2("单个产品终身插屏视频上限");
            showChapterBanDialog(activity, 2, 2, "广告已达上限", source);
            if (listener != null) {
                AdError2 err = new AdError2("0000", "单个产品终身插屏视频上限", "", "");
                listener.onAdError(err);
            }
            return;
        }

        if (AdRiskManager.getInstance().isPlatformDayInterstitialReached()) {
            HzLog.debug2("全平台产品单日插屏视频上限");
            showChapterBanDialog(activity, 4, 1, "今日广告已达上限，请明日再来", source);
            if (listener != null) {
                AdError2 err = new AdError2("0000", "全平台产品单日插屏视频上限", "", "");
                listener.onAdError(err);
            }
            return;
        }

        if (AdRiskManager.getInstance().isPlatformLifeInterstitialReached()) {
            HzLog.debug2("全平台产品终身插屏视频上限");
            showChapterBanDialog(activity, 2, 1, "广告已达上限", source);
            if (listener != null) {
                AdError2 err = new AdError2("0000", "全平台产品终身插屏视频上限", "", "");
                listener.onAdError(err);
            }
            return;
        }

        if (AdRiskManager.getInstance().isOneProductDayEcpmReached()) {
            showChapterBanDialog(activity, 4, 2, "今日广告已达上限，请明日再来", source);
            if (listener != null) {
                AdError2 err = new AdError2("0000", "单产品单日ecpm达到上限", "", "");
                listener.onAdError(err);
            }
            return;
        }

        if (AdRiskManager.getInstance().isPlatformDayEcpmReached()) {
            showChapterBanDialog(activity, 4, 1, "今日广告已达上限，请明日再来", source);
            if (listener != null) {
                AdError2 err = new AdError2("0000", "全平台单日ecpm达到上限", "", "");
                listener.onAdError(err);
            }
            return;
        }

        if (AdRiskManager.getInstance().isOneProductLifeEcpmReached()) {
            showChapterBanDialog(activity, 2, 2, "广告已达上限", source);
            if (listener != null) {
                AdError2 err = new AdError2("0000", "单产品终身ecpm达到上限", "", "");
                listener.onAdError(err);
            }
            return;
        }

        if (AdRiskManager.getInstance().isPlatformLifeEcpmReached()) {
            showChapterBanDialog(activity, 2, 1, "广告已达上限", source);
            if (listener != null) {
                AdError2 err = new AdError2("0000", "全平台终身ecpm达到上限", "", "");
                listener.onAdError(err);
            }
            return;
        }

        // The previous wrapper is destroyed before a new one is made, so only one ad is ever
        // pending.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The listener is stored only after all checks pass; rejected requests report through
        // their own listener argument instead.
        this.listener = listener;
        // Forces the next finished load to show immediately, cancelling a suppression left by a
        // preload or a previous show.
        suppressAutoShow = false;

        interstitialAd = new AdWrapper(activity, placeId, source);
        interstitialAd.setListener(this);
        interstitialAd.load();
    }

    private void showChapterBanDialog(Activity activity, int hint1, int hint2, String content, String source) {
        // Tips appear only for the MOREINTERSTITIAL source; other sources get the listener error
        // with no dialog, and the hint numbers are passed through unchanged.
        if (ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINTERSTITIAL().equals(source)) {
            DialogManager.getInstance().showAdTips(activity, hint1, hint2, null, BlackManager.BanTypeModule.FORBID_AD_CHAP.getCode(), content);
        }
    }

    private void showShowBanDialog(Activity activity, int hint1, int hint2, String content, boolean isBan, String source) {
        // Same source filter as above, plus isBan, which every call here passes as true.
        if (ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINTERSTITIAL().equals(source) && isBan) {
            DialogManager.getInstance().showAdTips(activity, hint1, hint2, null, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(), content);
        }
    }

    //预加载广告
    public void preloadAd(final Activity activity, String placeId) {
        // All three fields are set on the calling thread before the background task runs, so a
        // load that finishes later still sees suppressAutoShow true.
        activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        suppressAutoShow = true;

        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Locks on the manager, the same monitor as requestAd, so a preload and a request
                // never swap the wrapper at the same time.
                synchronized (InterstitialAdManager.this) {
                    if (interstitialAd != null) {
                        interstitialAd.destroy();
                    }
                    // Built without a source and without changing the listener, so callbacks from
                    // this ad go to whichever listener the last successful request set.
                    interstitialAd = new AdWrapper(activity, InterstitialAdManager.this.placeId);
                    interstitialAd.setListener(InterstitialAdManager.this);
                    interstitialAd.load();
                }
            }
        });
    }

    /**
     * Treated as load completion: forwards to the listener, then either shows the ad or just
     * clears a pending suppression.
     */
    @Override
    public void onAdShown() {
        HzLog.info("插屏广告", "加载成功[onInterstitialLoaded]");
        if (listener != null) {
            listener.onAdShown();
        }
        // Example: after preloadAd the flag is true, so the first completion only resets it to
        // false, and the next completion shows automatically.
        if (!suppressAutoShow) {
            // A lost, finishing or destroyed activity cancels the show; the status goes back to
            // IDLE only when a listener exists to receive the error.
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
                if (listener != null) {
                    listener.onAdError(AdError2.activityInvalid);
                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                }
                return;
            }

            interstitialAd.show();
        } else {
            suppressAutoShow = false;
        }
    }

    /**
     * Records a delayed SCREEN_AD_FAIL stat with an empty value before passing the error on.
     */
    @Override
    public void onAdError(AdError2 error) {
        DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.SCREEN_AD_FAIL.key, "");
        HzLog.info("插屏广告", "加载失败[onInterstitialLoadFailed]:" + error.getErrorMsg());
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    /**
     * Only logs and forwards; no state changes here.
     */
    @Override
    public void onAdReady() {
        HzLog.info("插屏广告", "广告被点击[onInterstitialClicked]");
        if (listener != null) {
            listener.onAdReady();
        }
    }

    /**
     * Returns the app status to IDLE before forwarding, because the ad is no longer on screen.
     */
    @Override
    public void onAdRewarded(AdError2 adError2) {
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        HzLog.info("插屏广告", "插屏广告展示失败[onInterstitialShowFailed] error:" + adError2.getErrorMsg());
        if (listener != null) {
            listener.onAdRewarded(adError2);
        }
    }

    @Override
    public void onSkip() {

    }

    @Override
    public void onAdClosed() {
    }

    /**
     * Handled as the end of the ad: status back to IDLE, watch counts refreshed, then the close
     * time is recorded.
     */
    @Override
    public void onAdClicked() {
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        AdRiskManager.getInstance().fetchVideoWatchNum(5);
        HzLog.info("插屏广告", "广告被关闭[onInterstitialClosed]");
        if (listener != null) {
            listener.onAdClicked();
        }
        // Stamps the close time and resets the per-activity dialog count, for DialogApi to use
        // when it schedules later dialogs.
        DialogApi.getInstance().interstitialCloseTime = System.currentTimeMillis();
        DialogApi.getInstance().activityShowDialogCount = 0;
    }

    /**
     * Handled as the ad appearing on screen: marks the app as playing an interstitial and updates
     * the risk counters.
     */
    @Override
    public void onAdLoaded(AdInfo adInfo) {
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.INTERSTITIAL_VIDEO);
        HzLog.info("插屏广告", "广告展示成功[onInterstitialShown]");
        // A null or empty ecpm is not reported; a non-numeric one throws here, before the show is
        // recorded or the caller is notified.
        if (!TextUtils.isEmpty(adInfo.getEcpm())) {
            AdRiskManager.getInstance().reportEcpm(Double.parseDouble(adInfo.getEcpm()));
        }
        // Counted once per call, whether or not an ecpm was reported above.
        RiskAdManager.incrementDayShowNum();
        if (listener != null) {
            listener.onAdLoaded(adInfo);
        }
        // Suppresses auto-show so the reload started next is cached for the following request
        // instead of appearing over the ad just shown.
        suppressAutoShow = true;
        interstitialAd.load();
    }

    /**
     * Returns null until a request or preload has created a wrapper; otherwise it is whatever that
     * wrapper reports.
     */
    public AdInfo getAdInfo() {
        if (interstitialAd != null) {
            return interstitialAd.getAdInfo();
        }
        return null;
    }
}
