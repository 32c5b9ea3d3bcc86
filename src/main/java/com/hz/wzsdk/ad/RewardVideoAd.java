/*
 * Runs rewarded-video ads through one shared instance that wraps a single InterstitialAdWrapper
 * and passes its events to the listener from the latest accepted request. A request goes through
 * checkAndLoad, which applies blacklist and risk-limit gates in a fixed order. If every gate
 * passes, it marks a show as pending and has showRewardVideo either show a ready ad or start a
 * load. Event handlers then forward to the caller, update app status, report eCPM and, once a show
 * begins, load the next ad. A show error that arrives while a show is pending falls back to a
 * full-video ad from FullVideoAdManager; the flags isPreloading, isShowPending and isClosed decide
 * what each event does.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.ad.core.AdManager;
import com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial.InterstitialListener;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.CustomerValueManager;
import com.hz.wzsdk.core.bll.DomainChecker;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;

import ads.adapter.impl.InterstitialAdWrapper;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Registered as the wrapper's listener, so the overridden listener methods below receive the
 * wrapper's events and mostly relay them to callback.
 */
public class RewardVideoAd implements InterstitialListener {
    /**
     * Created eagerly and shared by every caller, so the fields below always hold the state of
     * whichever request or preload ran last.
     */
    private static RewardVideoAd instance = new RewardVideoAd();
    private InterstitialAdWrapper rewardAd;
    /**
     * Listener of the latest checkAndLoad that passed every gate; a rejected request reports to
     * its own callback but leaves this field unchanged.
     */
    private InterstitialListener callback;
    private String placeId;
    /**
     * The adChannel of the latest accepted request. It is handed to the wrapper when a load
     * finishes outside a preload, and compared with the timer and page-switch locations when the
     * fallback fails.
     */
    private String pageName;
    /**
     * Guards setDuration so close handling runs once per show; setAdInfo sets it back to false
     * when the next ad starts.
     */
    private boolean isClosed;
    /**
     * True while a background load is in flight. onLoaded clears it, and a pending show that
     * already has a wrapper also clears it in preloadAd.
     */
    private boolean isPreloading;
    /**
     * Weak so the singleton does not keep an Activity alive; get() can return null after that
     * Activity has been collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Counts fallback load failures that happen outside a preload; nothing in this class resets
     * it, so it accumulates over the singleton's life.
     */
    private int loadFailCount;
    /**
     * Set by an accepted request and cleared once a show starts outside a preload. While it is
     * true, show errors trigger the full-video fallback.
     */
    private boolean isShowPending = false;
    private RewardVideoAd() {
    }


    /**
     * Shares the instance monitor with the preload task, so building or swapping the wrapper
     * cannot interleave with it.
     */
    private synchronized void showRewardVideo(Activity activity, String adChannel) {
        activityRef = new WeakReference<>(activity);
        if (rewardAd == null) {
            // First use creates the wrapper with the channel, loads it, and lets onLoaded carry on
            // once loading finishes.
            rewardAd = new InterstitialAdWrapper(activityRef.get(), placeId, adChannel, 0);
            rewardAd.setListener(this);
            rewardAd.load();
        } else if (rewardAd.isReady() && rewardAd.isAvailable()) {
            // A ready, available ad is passed to loadAd with the Activity and channel instead of
            // being loaded again.
            rewardAd.loadAd(activityRef.get(), adChannel);
        } else {
            rewardAd.load();
        }

    }

    private void showVideoBanDialog(Activity activity, int dialogType, int adType, String hint) {
        DialogManager.getInstance().showAdTips(activity, dialogType, adType, null, BlackManager.BanTypeModule.FORBID_AD_VIDEO.getCode(), hint);
    }


    public static RewardVideoAd getInstance() {
        return instance;
    }

    /**
     * Sends the eCPM to the server from a background thread. The date is stored only when the
     * response has no error flag, for example "lookDate" set to today's yyyy-MM-dd.
     */
    private void reportEcpm(double ecpm) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    SPUtils.put("lookDate", DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"));
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }
        };

        AppExecutors.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> paramMap = new HashMap<>();
                paramMap.put("ecpm", ecpm);
                paramMap.put("isEcpm", 2);
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzApiService.class).checkKankan(
                                HttpParamUtils.buildParams(paramMap)),
                        commonObserver);
            }
        });
    }

    /**
     * 只有当 shouldShow 为 true 时，才弹出对话框
     */
    private void showConditionalTipDialog(Activity activity, int dialogType, int adType, String hint, boolean shouldShow) {
        if (shouldShow) {
            DialogManager.getInstance().showAdTips(activity, dialogType, adType, null, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(), hint);
        }
    }


    @Override
    public void onReady() {
        HzLog.info("激励视频", "广告被点击[onRewardVideoClicked]");
        if (callback != null) {
            callback.onReady();
        }
    }

    @Override
    public void setTimeout(long leftTimes) {
        HzLog.info("激励视频", "广告奖励发放[onReward]");
        if (callback != null) {
            callback.setTimeout(leftTimes);
        }

    }

    @Override
    public void onLoaded() {
        HzLog.info("激励视频", "加载成功[onRewardVideoLoaded]");
        if (callback != null) {
            callback.onLoaded();
        }
        // Outside a preload, a finished load means a request is waiting, so the wrapper's onFail
        // is called with pageName. A preload's load only clears the flag, which lets the next load
        // count as a request.
        if (!isPreloading)
            rewardAd.onFail(pageName);
        else
            isPreloading = false;
    }

    @Override
    public void onError(AdError2 errorMsg) {
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        HzLog.info("激励视频", "激励视频展示失败[onRewardVideoShowFailed]   msg:" + errorMsg.getErrorMsg());
        if (callback != null) {
            callback.onError(errorMsg);
        }
    }

    @Override
    public void onShowError(AdError2 errorMsg) {
        // The fallback runs only while a show is pending; after a show has started or the pending
        // flag was cleared, a show error does nothing here.
        if (isShowPending) {
            // The adapter sends onAdShow and onAdLoaded explicitly to this instance's onExpose and
            // setAdInfo, so a fallback ad updates status, eCPM and preload state the same way a
            // rewarded one does.
            FullVideoAdManager.getInstance().loadWithDefaultId(activityRef.get(), pageName, new AdManager() {

                @Override
                public void setRewardController(AdError2 e) {
                    onError(e);
                }

                @Override
                public void loadAd() {
                    setTimeout(0);
                }

                @Override
                public void onAdShow() {
                    RewardVideoAd.this.onExpose();
                }

                @Override
                public void close() {
                    setTimeout(0);
                }

                @Override
                public void destroy() {
                    onReady();
                }

                @Override
                public void onAdLoaded(AdInfo info) {
                    RewardVideoAd.this.setAdInfo(info);
                }

                @Override
                public void setDelay(long delaySeconds) {
                    setDuration(delaySeconds);
                }

                @Override
                public void onLoadFailed(AdError2 errorMsg) {
                    // Failures during a preload are not counted, so only failures the user could
                    // see move the count toward the dialog threshold.
                    if (!isPreloading)
                        loadFailCount++;

                    // 定时器和页面切换的广告位不提示
                    if (!ContentConfig.mBaseFinalBean.getHzAdLocation().getApp_inner_timer().equals(pageName)
                            && !ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_switch().equals(pageName)) {
                        if (!isPreloading) {
                            // With counts of 1 through 9 the user gets a toast. From the 10th
                            // counted failure on, the video-ban dialog is shown instead.
                            if (loadFailCount < 10)
                                ToastUtils.toast("暂无可用广告，请稍候再试");
                            else
                                showVideoBanDialog(activityRef.get(), 3, 2, "暂无可用广告");
                        } else if (isPreloading && isShowPending) {
                            // Reached only when a preload is in flight and a show is pending. It
                            // shows one toast and clears the pending flag, so later show errors
                            // skip the fallback.
                            ToastUtils.toast("暂无可用广告，请稍候再试");
                            isShowPending = false;
                        }
                    }
                    //延迟统计暂无广告
                    DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.INSPIRE_AD_FAIL.key, "");
                    HzLog.info("激励视频", "加载失败[onRewardVideoLoadFailed]:" + errorMsg.getErrorMsg());
                    if (callback != null) {
                        // The failure reaches the caller through onShowError, the same method the
                        // gates in checkAndLoad use for rejections.
                        callback.onShowError(errorMsg);
                    }
                }

                @Override
                public void setTimeout(long currentTime) {
                }

                @Override
                public void dismiss() {
                }

                @Override
                public void reset() {
                }
            });
            FullVideoAdManager.getInstance().setSuppressed(true);
        }
    }

    @Override
    public void onExpose() {
        HzLog.info("激励视频", "视频播放错误[onRewardVideoPlayError]");
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        if (callback != null) {
            callback.onExpose();
        }
    }

    public void requestRewardVideo(Activity activity, String adChannel, InterstitialListener callback) {
        // Uses the reward ID from AdConfig, so it goes through the same gates and state as a
        // direct checkAndLoad call.
        checkAndLoad(activity, AdConfig.mAdConfigBean.getRewardID(), adChannel, callback);
    }

    @Override
    public void onDismiss() {
        HzLog.info("激励视频", "视频结束播放[onRewardVideoPlayComplete]");
        if (callback != null) {
            callback.onDismiss();
        }
    }

    public void preloadAd(Activity activity, String placeId) {
        // The Activity reference is updated even when a preload is already running and this call
        // returns early.
        activityRef = new WeakReference<>(activity);
        if (isPreloading) {
            return;
        }
        this.placeId = placeId;
        isPreloading = true;
        AppExecutors.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                // Holds the same monitor as showRewardVideo, so the pending-show check and the
                // wrapper swap happen together.
                synchronized (RewardVideoAd.this) {
                    // A pending show that already built its wrapper keeps it.
                    if (isShowPending && rewardAd != null) {
                        isPreloading = false;
                        return;
                    }
                    // Replaces any existing wrapper with one built without a channel. Its events
                    // still come here because the listener is set again.
                    rewardAd = new InterstitialAdWrapper(activityRef.get(), RewardVideoAd.this.placeId);
                    rewardAd.setListener(RewardVideoAd.this);
                    rewardAd.load();
                }
            }
        });
    }

    public AdInfo getAdInfo() {
        // Returns null until a request or preload has created a wrapper.
        if (rewardAd != null)
            return rewardAd.getAdInfo();
        else
            return null;
    }

    public void checkAndLoad(Activity activity, String placeId, String adChannel, InterstitialListener callback) {
        activityRef = new WeakReference<>(activity);
        // An empty or null place ID is rejected before any gate, and no dialog is shown.
        if (TextUtils.isEmpty(placeId)) {
            if (callback != null)
                callback.onShowError(new AdError2("0000", "激励视频广告点ID为空", "", ""));
            return;
        }
        // 检查黑名单状态
        if (QuickManager.INSTANCE.banAd == 1) {
            HzLog.debug2("黑名单禁止展示广告");
            showConditionalTipDialog(activityRef.get(), 1, 1, "暂无可用广告", true);
            if (callback != null)
                callback.onShowError(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            return;
        }
        if (QuickManager.INSTANCE.banVideo == 1) {
            HzLog.debug2("黑名单禁止展示激励视频广告");
            showVideoBanDialog(activityRef.get(), 1, 1, "暂无可用激励视频广告");
            if (callback != null)
                callback.onShowError(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            return;
        }
        // 风控策略
        if (AdRiskManager.getInstance().isAppInOtherAdBlocked()) {
            showConditionalTipDialog(activityRef.get(), 2, 1, "设备暂时无法观看广告", true);
            if (callback != null)
                callback.onShowError(new AdError2("0000", "风控不允许展示", "", ""));
            return;
        }

        // 风控策略
        if (AdRiskManager.getInstance().isInterstitialVideoDisabled()) {
            showVideoBanDialog(activityRef.get(), 2, 1, "设备暂时无法观看广告");
            if (callback != null)
                callback.onShowError(new AdError2("0000", "风控不允许展示", "", ""));
            return;
        }

        // 风控策略-单日视频达到上限
        if (AdRiskManager.getInstance().isOneProductDayVideoReached()) {
            HzLog.info("RewardVideo", "激励视频已达日限");
            showVideoBanDialog(activityRef.get(), 4, 2, "今日广告已达上限，请明日再来");
            if (callback != null)
                callback.onShowError(new AdError2("0000", "激励视频已达日限", "", ""));
            return;
        }

        // 风控策略-终身视频达到上限
        if (AdRiskManager.getInstance().isOneProductLifeVideoReached()) {
            HzLog.info("RewardVideo", "激励视频已达终身上限");
            showVideoBanDialog(activityRef.get(), 2, 2, "广告已达上限");
            if (callback != null)
                callback.onShowError(new AdError2("0000", "激励视频已达终身上限", "", ""));
            return;
        }

        // 风控策略-全平台单日视频达到上限
        if (AdRiskManager.getInstance().isPlatformDayVideoReached()) {
            HzLog.info("RewardVideo", "激励视频已达全平台单日上限");
            showVideoBanDialog(activityRef.get(), 4, 1, "今日广告已达上限，请明日再来");
            if (callback != null)
                callback.onShowError(new AdError2("0000", "激励视频已达全平台单日上限", "", ""));
            return;
        }

        // 风控策略-全平台终身视频达到上限
        if (AdRiskManager.getInstance().isPlatformLifeVideoReached()) {
            HzLog.info("RewardVideo", "激励视频已达全平台终身上限");
            showVideoBanDialog(activityRef.get(), 2, 1, "广告已达上限");
            if (callback != null)
                callback.onShowError(new AdError2("0000", "激励视频已达全平台终身上限", "", ""));
            return;
        }

        // 风控策略-单日单产品ecpm达到上限
        if (AdRiskManager.getInstance().isOneProductDayEcpmReached()) {
            HzLog.info("RewardVideo", "单日单产品ecpm达到上限");
            showVideoBanDialog(activityRef.get(), 4, 2, "今日广告已达上限，请明日再来");
            if (callback != null)
                callback.onShowError(new AdError2("0000", "单日单产品ecpm达到上限", "", ""));
            return;
        }

        // 风控策略-单日全平台ecpm达到上限
        if (AdRiskManager.getInstance().isPlatformDayEcpmReached()) {
            HzLog.info("RewardVideo", "单日全平台ecpm达到上限");
            showVideoBanDialog(activityRef.get(), 4, 1, "今日广告已达上限，请明日再来");
            if (callback != null)
                callback.onShowError(new AdError2("0000", "单日全平台ecpm达到上限", "", ""));
            return;
        }

        // 风控策略-单产品终身ecpm达到上限
        if (AdRiskManager.getInstance().isOneProductLifeEcpmReached()) {
            HzLog.info("RewardVideo", "单产品终身ecpm达到上限");
            showVideoBanDialog(activityRef.get(), 2, 2, "广告已达上限");
            if (callback != null)
                callback.onShowError(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            return;
        }

        // 风控策略-全平台终身ecpm达到上限
        if (AdRiskManager.getInstance().isPlatformLifeEcpmReached()) {
            HzLog.info("RewardVideo", "全平台终身ecpm达到上限");
            showVideoBanDialog(activityRef.get(), 2, 1, "广告已达上限");
            if (callback != null)
                callback.onShowError(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            return;
        }

        // Stored only after every gate passes, so the event handlers relay to this callback and
        // use this channel from now on.
        this.placeId = placeId;
        this.pageName = adChannel;
        this.callback = callback;
        this.isShowPending = true;
        showRewardVideo(activityRef.get(), pageName);
        DomainChecker.getInstance().checkDomains(null);
    }

    @Override
    public void setDuration(long completed) {
        // Makes close handling idempotent: a second call before the next setAdInfo returns at
        // once, so the status change, the dismiss time and the watch-count fetch each happen once
        // per show.
        if (isClosed) return;
        isClosed = true;
        HzLog.info("激励视频", "广告被关闭[onRewardVideoClosed]");
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        // Stores the dismiss time in a static field of CustomerValueManager, which other code can
        // read.
        CustomerValueManager.lastDismissTime = System.currentTimeMillis();
        if (callback != null) {
            callback.setDuration(completed);
        }
        AdRiskManager.getInstance().fetchVideoWatchNum(1);
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        // Called when playback starts, either from the wrapper or from the fallback's onAdLoaded;
        // it marks the app as showing a reward video.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.REWARD_VIDEO);
        HzLog.info("激励视频", "视频开始播放[onRewardVideoShown]");
        // Parsed once so the risk manager and the server report get the same value. For example,
        // "12.5" gives 12.5 to both, while null or "abc" gives null and skips both reports.
        final Double ecpmValue = parseEcpm(adInfo.getEcpm());
        AppExecutors.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                // The eCPM is parsed once above; a null or non-numeric value is not reported.
                if (ecpmValue != null)
                    AdRiskManager.getInstance().reportEcpm(ecpmValue);
                // The daily reward count goes up on every start, even when the eCPM could not be
                // parsed.
                AdRiskManager.getInstance().incrementDayRewardCount();
            }
        });
        if (ecpmValue != null)
            reportEcpm(ecpmValue);
        if (callback != null) {
            callback.setAdInfo(adInfo);
        }
        // Clears the close guard so the setDuration call for this show is handled.
        isClosed = false;
        if (isPreloading)
            return;
        // A start outside a preload ends the pending show and begins loading the next ad as a
        // preload; that load's onLoaded then only clears isPreloading.
        isShowPending = false;
        isPreloading = true;
        rewardAd.load();
    }

    /**
     * Returns null instead of throwing. Double.parseDouble throws NumberFormatException for
     * non-numeric text and NullPointerException for null.
     */
    private static Double parseEcpm(String ecpm) {
        try {
            return Double.parseDouble(ecpm);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }
}
