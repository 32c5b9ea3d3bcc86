/*
 * Wraps reward video loading so the caller's listener gets the ad's events, while shared static
 * counters drive two extra behaviours. Each ad info callback raises both counters and starts a
 * toast countdown. Once the click counter reaches a threshold drawn from dynamic config, the
 * video's duration event opens a click-video tips dialog instead of being passed on. After a
 * normal finish, an interstitial is requested whenever the second counter reaches its own
 * threshold. All state is static, so counts carry across every call to loadAndShowAd.
 */
package com.hz.wzsdk.ad;

import com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial.InterstitialListener;

import android.app.Activity;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.report.AdCrManager;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.ad.ui.dialog.ClickVideoTipsDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.home.LevelHideBean;

import java.util.List;

/**
 * ad-激励视频广告
 */
public class RewardVideoAdHelper {

    /**
     * 当前点击次数
     */
    public static int clickCount;

    /**
     * Counts ad info callbacks since the last post-reward interstitial; only
     * showRewardAfterInterstitial sets it back to zero.
     */
    public static int interstitialCount;

    /**
     * Countdown behind the reward tip toasts; it is replaced on each restart and cancelled on
     * error, on exposure and when the duration arrives.
     */
    private static RxTimerUtils timer;

    /**
     * Threshold for clickCount, drawn by refreshIntervals; while it is zero the click-video path
     * never triggers.
     */
    public static int clickRewardInterval;

    /**
     * Threshold for interstitialCount, also drawn by refreshIntervals; while it is zero no
     * post-reward interstitial is requested.
     */
    public static int rewardAfterInterstitialInterval;

    /**
     * Last value passed to setTimeout, shared by all loads; setDuration forwards it to the caller
     * only when rootFlag is set.
     */
    private static long videoDuration;

    /**
     * Tips shown since the last ad info; startRewardTipCountdown stops once it exceeds one, so
     * each ad gets at most two.
     */
    private static int rewardTipCount;

    /**
     * Called from setAdInfo in loadAndShowAd, so both counters rise once per ad info callback.
     */
    static void onRewardAdClick() {
        // 点击次数+1
        clickCount++;
        interstitialCount++;
    }

    /**
     * 展示点击视频Tips
     */
    private static void showClickVideoTips(Activity activity, InterstitialListener listener) {
        // In this path the caller's listener gets its duration and timeout from the dialog, not
        // from the ad, and no post-reward interstitial is requested.
        ClickVideoTipsDialog dialog = new ClickVideoTipsDialog(activity, new ClickVideoTipsDialog.Callback() {
            @Override
            public void onVideoStart(long timeout) {
                if (listener != null) {
                    // 视频播放完成
                    listener.setDuration(timeout);
                }
            }

            @Override
            public void onVideoFinish(long timeout) {
                if (listener != null) {
                    listener.setTimeout(timeout);
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show();
    }

    /**
     * 加载并展示激励视频广告
     */
    public static void loadAndShowAd(Activity activity, String scene, String source, InterstitialListener listener) {
        // Both thresholds are drawn again before every load, so each ad can use a different value
        // within the configured range.
        refreshIntervals();
        RewardVideoAd.getInstance().checkAndLoad(activity, scene, source, new InterstitialListener() {

            // Per-load flag: once it is true, setDuration skips the tips dialog and sends the
            // saved videoDuration to the caller before the duration.
            private boolean rootFlag = false;

            @Override
            public void onReady() {
                // If the threshold is already met when the ad is ready, the counter is cleared and
                // the flag set, so this load finishes normally and counting starts again from
                // zero.
                if (isClickRewardReached()) {
                    rootFlag = true;
                    // 激励视频加载成功，重置计数
                    clickCount = 0;
                }
                if (listener != null) {
                    listener.onReady();
                }
            }

            @Override
            public void setTimeout(long timeout) {
                // Kept so setDuration can pass the duration on to the listener later.
                videoDuration = timeout;
                if (listener != null) {
                    // A timeout that arrives while the threshold is not met keeps this load on the
                    // normal path, even if the count reaches the threshold later; with no caller
                    // listener the flag is left as it is.
                    if(!isClickRewardReached()) {
                        rootFlag = true;
                    }
                }
            }

            @Override
            public void onLoaded() {
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onError(AdError2 error) {
                if (listener != null) {
                    listener.onError(error);
                }
                // No video will play, so pending reward tips are cancelled.
                if (timer != null) timer.cancel();
            }

            @Override
            public void onShowError(AdError2 error) {
                if (listener != null) {
                    listener.onShowError(error);
                }
            }

            @Override
            public void onExpose() {
                if (listener != null) {
                    listener.onExpose();
                }
                // Exposure also cancels any pending tip countdown.
                if (timer != null) timer.cancel();
            }

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            @Override
            public void setDuration(long timeout) {
                // The tip countdown is stopped first, so no toast fires while the dialog or the
                // interstitial is showing.
                if (timer != null) timer.cancel();
                // Example: threshold 3, clickCount 3 after the third ad info, and neither onReady
                // nor setTimeout set the flag, so the caller gets the dialog instead of the
                // duration.
                if (!rootFlag && isClickRewardReached()) {
                    showClickVideoTips(activity, listener);
                } else {
                    if (listener != null) {
                        // 视频播放完成
                        if(rootFlag) {
                            listener.setTimeout(videoDuration);
                        }
                        listener.setDuration(timeout);
                    }
                    // 激励视频后展示插屏广告
                    showRewardAfterInterstitial(activity);
                }
            }

            @Override
            public void setAdInfo(AdInfo adInfo) {
                if (listener != null) {
                    listener.setAdInfo(adInfo);
                }
                // 点击计数
                onRewardAdClick();
                // 奖励提醒次数重置
                rewardTipCount = 0;
                // The first tip comes after one second; each countdown that completes schedules
                // the next one after five seconds.
                startRewardTipCountdown(1000);
            }
        });
    }

    /**
     * Leaves both thresholds unchanged when the config or its app section is missing, and leaves
     * each one unchanged when its own range is missing.
     */
    public static void refreshIntervals() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config == null || config.getAppIn() == null) {
            return;
        }
        if(config.getAppIn().getClickRewardVideoIntervalNum() != null) {
            int clickRewardMin = config.getAppIn().getClickRewardVideoIntervalNum().getClickMin();
            int clickRewardMax = config.getAppIn().getClickRewardVideoIntervalNum().getClickMax();
            if (clickRewardMin == clickRewardMax) {
                clickRewardInterval = clickRewardMin;
            } else {
                // Picks a whole number from min to max inclusive: with min 3 and max 5,
                // Math.random() in [0,1) times 3 plus 3 falls in [3,6) and floors to 3, 4 or 5.
                clickRewardInterval = (int) Math.floor(Math.random() * ((clickRewardMax + 1) - clickRewardMin) + clickRewardMin);
            }
        }
        if (config.getAppIn().getRewerdVideoAfterInterstitialIntervalNum() != null) {
            int rewardAfterInterstitialMin = config.getAppIn().getRewerdVideoAfterInterstitialIntervalNum().getRewerdMin();
            int rewardAfterInterstitialMax = config.getAppIn().getRewerdVideoAfterInterstitialIntervalNum().getRewerdMax();
            if (rewardAfterInterstitialMin == rewardAfterInterstitialMax) {
                rewardAfterInterstitialInterval = rewardAfterInterstitialMin;
            } else {
                rewardAfterInterstitialInterval = (int) Math.floor(Math.random() * ((rewardAfterInterstitialMax + 1) - rewardAfterInterstitialMin) + rewardAfterInterstitialMin);
            }
        }
    }

    private static boolean isClickRewardReached() {
        boolean level3Hide = false;
        LevelHideBean quickLevelHideBean = QuickManager.INSTANCE.getLevelHideBean();
        if (quickLevelHideBean != null && quickLevelHideBean.getHideOtherList() != null) {
            List<String> hideOtherList = quickLevelHideBean.getHideOtherList();
            for (int i = 0; i < hideOtherList.size(); ++i) {
                // Any "2" in the quick manager's hide list turns the click-video path off,
                // whatever the count.
                if ("2".equals(hideOtherList.get(i))) {
                    level3Hide = true;
                    break;
                }
            }
        }
        if (level3Hide)
            return false;
        // A zero threshold, a zero count or the risk manager disabling ad guide clicks also turns
        // it off; otherwise it is reached when count is at least the threshold, for example 4
        // against 3.
        if (clickRewardInterval == 0 || clickCount == 0 || AdRiskManager.getInstance().isAdGuideClickDisabled()) {
            return false;
        }
        return clickCount >= clickRewardInterval;
    }

    private static boolean tickCountReached() {
        // Same threshold test for the interstitial counter, but without the hide list and risk
        // checks.
        if (rewardAfterInterstitialInterval == 0 || interstitialCount== 0) {
            return false;
        }
        return interstitialCount >= rewardAfterInterstitialInterval;
    }

    /**
     * 倒计时结束后提示获得奖励的条件，最多提示两次
     */
    private static void startRewardTipCountdown(long millis) {
        // Only rewardTipCount 0 and 1 pass, so one call from setAdInfo gives at most two tips: one
        // at 1s, then one 5s later.
        if (rewardTipCount > 1) {
            return;
        }
        timer = RxTimerUtils.get();
        timer.countdown(millis, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long number) {

            }

            @Override
            public void onComplete() {
                // The message depends on whether the click threshold is met at the moment the
                // countdown ends.
                if (isClickRewardReached()) {
                    // The toast is skipped while the ad dialog manager reports a dialog, but the
                    // count still rises, so a skipped tip uses up one of the two.
                    if (!AdCrManager.getInstance().isDialogShowing()) {
                        ToastUtils.toast("下载安装该软件才可获得奖励哦~", 1);
                    }
                } else {
                    if (!AdCrManager.getInstance().isDialogShowing()) {
                        ToastUtils.toast("看完视频才能获得奖励哦~", 1);
                    }
                }
                rewardTipCount++;
                startRewardTipCountdown(5000);
            }
        });
    }

    public static void showRewardAfterInterstitial(Activity activity) {
        if (!tickCountReached()) {
            return;
        }
        // The counter is reset before the request, so the next interstitial needs a full interval
        // of ad info callbacks; with a null listener the request's result is not reported here.
        interstitialCount = 0;
        InterstitialAdManager.getInstance().requestAd(activity, AdConfig.mAdConfigBean.getInterstitialID(), ContentConfig.mBaseFinalBean.getHzAdLocation().getReward_video_after(), null);

    }

    public static void showRewardVideo(Activity activity, String scene, InterstitialListener listener) {
        // Routes through loadAndShowAd with the reward ID from the ad config as its first string
        // argument.
        loadAndShowAd(activity, AdConfig.mAdConfigBean.getRewardID(), scene, listener);
    }
}
