/*
 * Shows in-app ads from two triggers, a recurring timer and a count of page switches, both sized
 * from the dynamic config. The timer path runs scheduleTimerAd or restartTimerAd into
 * startTimerAd, whose one-shot timer calls onTimerTriggered. That either shows the timed ad,
 * queues a TIMER_AD event with AppEventManager when the app is busy, or reschedules.
 * checkPageChangedAd counts switches and shows or queues the page ad at each multiple of the
 * configured count. Callers set a busy AppEventManager status before a show method runs, and the
 * show methods set it back to IDLE when the ad ends or cannot be shown.
 */
package com.hz.wzsdk.core.bll.dynamic.inner;

import android.app.Activity;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.AdResultCallback;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.lang.ref.WeakReference;

public class InnerAdManager {

    /**
     * Weak so the singleton does not keep a finished Activity alive; set by firstStartTimerAd and
     * checkPageChangedAd, and checked for null, finishing and destroyed before any ad is shown.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Record keys handed to QuickManager.showMixAd, one per trigger, so the timed and page ads are
     * tracked apart.
     */
    private final String timerAdRecordKey = "inner_timer_ad_show_record";
    private final String pageAdRecordKey = "inner_page_ad_show_record";
    /**
     * SPUtils key holding the time in millis when the current timer wait began; 0 or absent means
     * no start is recorded, and computeIntervalTime then stores the current time and waits the
     * full interval.
     */
    private final String lastTimeKey = "inner_timer_last_time";
    /**
     * Reset only in showPageAd's onAdInfoReady, so switches keep adding up while ads fail or are
     * dropped.
     */
    int pageSwitchCount = 0; // 页面切换次数

    /**
     * Holder-class idiom: the instance is built on first call, and class initialization makes that
     * creation thread-safe.
     */
    public static InnerAdManager getInstance() {
        return InnerAdManager.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final InnerAdManager instance = new InnerAdManager();
    }

    private InnerAdManager() {
    }

    /**
     * Current one-shot wait; startTimerAd cancels and replaces it so only one wait is pending.
     */
    RxTimerUtils timer;
    /**
     * Pending 20-second config retry from scheduleTimerAd; cancelled by stopTimerAd.
     */
    RxTimerUtils retryTimer;

    /**
     * 触发定时器
     */
    private void onTimerTriggered() {
        // Each failed precondition calls startTimerAd so the timer keeps cycling rather than
        // stopping.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            HzLog.error("Inner", "[定时广告] mActivity 无效");
            startTimerAd();
            return;
        }

        // 检查应用是否在前台
        if (!XUtil.getActivityLifecycleHelper().isRunningForeground()) {
            HzLog.error("Inner", "[定时广告] 应用不在前台");
            startTimerAd();
            return;
        }

        if (AdRiskManager.getInstance().isAppInTimerAdBlocked()) {
            HzLog.error("Inner", "[定时广告] 风控不允许展示");
            startTimerAd();
            return;
        }

        // 空闲状态时，直接展示广告
        // 非空闲状态时，加入事件队列
        AppEventManager manager = AppEventManager.INSTANCE;
        // Claiming TIMER_AD before showing keeps a page ad from starting at the same time. When
        // busy, at most one TIMER_AD event is queued and this branch does not restart the timer.
        if (manager.isIdle()) {
            HzLog.error("Inner", "[定时广告] 当前空闲状态，展示广告");
            // 立即展示广告并直接设置为定时广告状态
            manager.setNewStatus(AppEventManager.AppStatus.TIMER_AD);
            showTimerAd();
        } else {
            if (!manager.hasEvent(AppEventManager.AppEvent.TIMER_AD)) {
                HzLog.error("Inner", "[定时广告] 当前非空闲状态---" + manager.getAppStatus() + "，加入事件队列");
                manager.addEvent(AppEventManager.AppEvent.TIMER_AD);
            }
        }
    }

    /**
     * 计算定时器间隔时间
     */
    private long computeIntervalTime() {
        // 优先使用动态配置的时间
        long amount = 60 * 1000L;

        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getDynamicConfig();
        if (isTimerConfigValid(dynamicConfig)) {
            // intervalTime is used as-is, in the same unit as the 60 * 1000L default and the 30 *
            // 1000L floor.
            amount = dynamicConfig.getAppIn().getTimerAd().getIntervalTime();
        }
        HzLog.debug("Inner", "[定时广告]后台配置的定时时间 delay：" + amount);

        // 计算应该等待的时间
        long currentTime = DateUtils.getNowMills();
        long lastTime = SPUtils.getLong(lastTimeKey, 0);
        HzLog.debug("Inner", "[定时广告] lastTime：" + lastTime);
        // Subtracts the time already waited since the stored start. Example with a 120000
        // interval: started 50000 ago gives 70000; started 100000 ago gives 20000, raised to the
        // 30000 floor, which also catches results of zero or below.
        if (lastTime > 0) {
            long interval = currentTime - lastTime;
            HzLog.debug("Inner", "[定时广告]间隔：" + interval);
            amount = amount - interval;
            // 如果计算出来的等待时间小于30秒，设置为30秒
            if (amount < 30 * 1000L) {
                amount = 30 * 1000L;
            }
        } else {
            // 尚无记录时，记录当前时间
            SPUtils.putLong(lastTimeKey, currentTime);
        }
        return amount;
    }

    /**
     * 启动定时广告
     */
    private void startTimerAd() {
        HzLog.debug("Inner", "[定时广告]------------startTimerAd-----------");
        long amount = computeIntervalTime();

        HzLog.debug("Inner", "[定时广告]实际定时间隔时间 delay：" + amount);

        // Cancel before replacing so a restart never leaves two waits running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = RxTimerUtils.get();
        timer.timer(amount, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                HzLog.debug("Inner", "[定时广告]----------doNext-------------");
                onTimerTriggered();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 判断页面切换配置是否有效
     *
     * @param dynamicConfig 后台配置
     * @return boolean
     */
    private boolean isPageConfigValid(NewDynamicConfig dynamicConfig) {
        // Requiring a positive count also keeps the modulo in checkPageChangedAd from dividing by
        // zero.
        return dynamicConfig != null && dynamicConfig.getAppIn() != null && dynamicConfig.getAppIn().getPage() != null && dynamicConfig.getAppIn().getPage().getIntervalNum() > 0;
    }

    /**
     * 判断定时广告配置是否有效
     *
     * @param dynamicConfig 后台配置
     * @return boolean
     */
    private boolean isTimerConfigValid(NewDynamicConfig dynamicConfig) {
        // A positive intervalTime is required; otherwise callers fall back to the 60-second
        // default and zero ad counts.
        return dynamicConfig != null && dynamicConfig.getAppIn() != null && dynamicConfig.getAppIn().getTimerAd() != null && dynamicConfig.getAppIn().getTimerAd().getIntervalTime() > 0;
    }

    /**
     * 统计页面切换次数，达到间隔时展示广告
     */
    public synchronized void checkPageChangedAd(Activity ctx) {
        // Holds both the instance and class monitors while the counter is read and changed.
        synchronized (InnerAdManager.class) {
            activityRef = new WeakReference<>(ctx);
            HzLog.debug("Inner", "[页面切换广告]------------checkPageChangedAd-----------");
            NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getDynamicConfig();

            // 从后台取配置
            if (!isPageConfigValid(dynamicConfig)) {
                HzLog.error("Inner", "[页面切换广告] 失败 --> dynamicConfig无效");
                return;
            }

            // 在一开始就判断是否能展示广告
            if (AdRiskManager.getInstance().isAppInPageChangeAdDisabled()) {
                HzLog.error("Inner", "[页面切换广告] 失败 --> 风控不允许展示");
                return;
            }

            // 获取切换阈值
            int switchThreshold = dynamicConfig.getAppIn().getPage().getIntervalNum();
            HzLog.debug("Inner", "[页面切换广告] 切换进度 :" + pageSwitchCount + "/" + switchThreshold);
            if (switchThreshold == 0) {
                switchThreshold = 20;
            }
            // 切换计数
            pageSwitchCount++;
            // 达到阈值后触发判断
            if (pageSwitchCount > 0 && pageSwitchCount % switchThreshold == 0) {
                AppEventManager manager = AppEventManager.INSTANCE;
                if (manager.isIdle()) {
                    // 直接展示广告
                    HzLog.error("Inner", "[页面切换广告] 空闲状态  展示广告");
                    manager.setNewStatus(AppEventManager.AppStatus.PAGE_AD);
                    showPageAd();
                } else {
                    HzLog.error("Inner", "[页面切换广告] 非空闲状态---" + manager.getAppStatus() + "  加入事件队列");
                    if (!manager.hasEvent(AppEventManager.AppEvent.PAGE_AD)) {
                        manager.addEvent(AppEventManager.AppEvent.PAGE_AD);
                    }
                    // Once the count reaches twice the threshold without a page ad becoming ready,
                    // the pending PAGE_AD is dropped and status forced to IDLE, even if another
                    // status held it. Example with threshold 5, busy at both: at 5 the event is
                    // queued; at 10 it is removed and IDLE set.
                    if (pageSwitchCount / switchThreshold >= 2) {
                        manager.removeEvent(AppEventManager.AppEvent.PAGE_AD);
                        manager.setNewStatus(AppEventManager.AppStatus.IDLE);
                    }
                }
            }
        }
    }

    /**
     * Does nothing until an Activity has been stored; otherwise cancels both timers and starts a
     * new wait, whose length comes from the stored start time.
     */
    public void restartTimerAd() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        stopTimerAd();
        startTimerAd();
    }

    /**
     * Timer entry point: stores the Activity, then goes through scheduleTimerAd for its config
     * check.
     */
    public void firstStartTimerAd(Activity ctx) {
        activityRef = new WeakReference<>(ctx);
        HzLog.debug("Inner", "[定时广告]------------frist startTimerAd-----------");
        scheduleTimerAd();
    }

///////////////////////////////////////////////////////////////////////////
// 广告展示
///////////////////////////////////////////////////////////////////////////

    /**
     * 真正展示定时广告
     */
    public void showTimerAd() {
        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            HzLog.debug("Inner", "[定时广告] 页面无效，无法展示定时广告");
            // Reschedules the timer and releases the status set by the caller.
            startTimerAd();
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            return;
        }

        // 设置时间，在startTimerAd中判断
        SPUtils.putLong(lastTimeKey, 0);

        HzLog.debug("Inner", "[定时广告] 展示广告");
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getDynamicConfig();

        // Counts stay 0 when the timer config is invalid and are passed to showMixAd as they are.
        int videoNum = 0;
        int fullNum = 0;
        int interstitialNum = 0;

        if (isTimerConfigValid(dynamicConfig)) {
            videoNum = dynamicConfig.getAppIn().getTimerAd().getShowRewardVideoAdNum();
            fullNum = dynamicConfig.getAppIn().getTimerAd().getShowFullVideoAdNum();
            interstitialNum = dynamicConfig.getAppIn().getTimerAd().getShowInterstitialAdNum();
        }

        // onAdSuccess and onAdFailed both restart the timer and release TIMER_AD; onAdClosed is
        // empty, so only those two end a cycle.
        QuickManager.INSTANCE.showMixAd(activityRef.get(), timerAdRecordKey, ContentConfig.mBaseFinalBean.getHzAdLocation().getApp_inner_timer(), videoNum, fullNum, interstitialNum, new AdResultCallback() {
            @Override
            public void onAdSuccess(int adType) {
                HzLog.debug("Inner", "[定时广告]广告关闭adType: " + adType);
                startTimerAd();
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }

            @Override
            public void onAdInfoReady(int adType, WzAdInfo ad) {
                HzLog.debug("Inner", "[定时广告]广告展示成功 adType：" + adType);
            }

            @Override
            public void onAdFailed(int adType, String errorMsg) {
                HzLog.error("Inner", "[定时广告]广告展示失败 adType:" + adType + ", errorMsg:" + errorMsg);
                startTimerAd();
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }

            @Override
            public void onAdClosed(int adType) {

            }
        });
    }

    /**
     * 真正展示页面切换广告
     */
    public void showPageAd() {
        // Unlike the timer path, nothing is rescheduled here; the next attempt comes from a later
        // page switch.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
            HzLog.debug("Inner", "[页面切换广告] 页面无效，无法展示页面切换广告");
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            return;
        }

        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getDynamicConfig();

        int videoNum = 0;
        int fullNum = 0;
        int interstitialNum = 0;

        // Counts stay 0 when the page config is invalid.
        if (isPageConfigValid(dynamicConfig)) {
            videoNum = dynamicConfig.getAppIn().getPage().getShowRewardVideoAdNum();
            fullNum = dynamicConfig.getAppIn().getPage().getShowFullVideoAdNum();
            interstitialNum = dynamicConfig.getAppIn().getPage().getShowInterstitialAdNum();
        }

        // Either result releases PAGE_AD; the switch counter is reset only when the ad reports
        // ready.
        QuickManager.INSTANCE.showMixAd(activityRef.get(), pageAdRecordKey, ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_switch(), videoNum, fullNum, interstitialNum, new AdResultCallback() {
            @Override
            public void onAdSuccess(int adType) {
                HzLog.debug("Inner", "[页面切换广告]广告关闭adType: " + adType);
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }

            @Override
            public void onAdFailed(int adType, String errorMsg) {
                HzLog.error("Inner", "[页面切换广告]广告展示失败 adType: " + adType + ", errorMsg: " + errorMsg);
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }

            @Override
            public void onAdClosed(int adType) {

            }

            @Override
            public void onAdInfoReady(int adType, WzAdInfo ad) {
                HzLog.debug("Inner", "[页面切换广告]广告展示成功 adType：" + adType);
                // Reset on ready rather than on close, so switches made while the ad is up count
                // toward the next one.
                pageSwitchCount = 0;
            }
        });
    }

    /**
     * Cancels the wait and any pending config retry; the start time under lastTimeKey is kept, so
     * a later startTimerAd only waits the remainder.
     */
    public void stopTimerAd() {
        HzLog.debug("Inner", "[定时广告]------------stopTimerAd-----------");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }

    /**
     * 开始计时器
     */
    public void scheduleTimerAd() {
        // 从后台取配置
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getDynamicConfig();
        // Without a valid config a 20-second retry is scheduled, and startTimerAd still runs with
        // the 60-second default. Each retry comes back here, so once the config is valid the wait
        // is restarted with the configured interval.
        if (!isTimerConfigValid(dynamicConfig)) {
            HzLog.error("Inner", "[定时广告]定时启动失败->dynamicConfig无效");
            // 20秒后重试
            retryTimer = RxTimerUtils.get();
            retryTimer.timer(20 * 1000L, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    scheduleTimerAd();
                }

                @Override
                public void onComplete() {
                }
            });
        }
        startTimerAd();
    }
}
