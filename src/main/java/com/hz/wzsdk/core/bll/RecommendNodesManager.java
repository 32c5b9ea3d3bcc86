/*
 * Fetches a recommended-app list and its popup configuration from the network, retries each failed
 * fetch after 10 seconds, and decides when to queue a recommendation dialog. startIntervalTimer
 * calls showRecommendIfReady on every tick. That method checks a daily switch, a 10-second gap
 * since the last dismissal and a daily show limit, then hands off to tryShowDialog. tryShowDialog
 * applies a daily click cap and queues the dialog only when the recent reward or full-screen ad
 * eCPM average is at or below its configured threshold, or when frontEndRec is 1. recommendNodes,
 * recommendCfg, lastPopupTime and the dialog fields are shared state on the singleton, written by
 * network callbacks and timer ticks. Until a node fetch succeeds, no popup can appear.
 */
package com.hz.wzsdk.core.bll;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.executor.AppExecutors;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.RecommendedNodesDialog;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * RecommendNodesManager
 * 功能描述：推荐节点管理类(单例)
 */
public class RecommendNodesManager {

    /**
     * Shared by both retry schedulers; each failure schedules one more attempt, so retries
     * continue for as long as requests keep failing.
     */
    private static final int API_RETRY_DELAY_MS = 10 * 1000; // 10秒
    /**
     * Set when a dialog is queued and cleared only by its dismiss listener, so a second dialog is
     * not queued while isShowing() is still false.
     */
    private boolean isDialogShowing = false;

    /**
     * Null until the first successful fetch; an error response or a failure leaves the previous
     * value in place.
     */
    public RecommendNodesBean recommendNodes;
    /**
     * Null until the first successful fetch; on success its clickNum is also copied into the
     * per-day store.
     */
    public RecommendNodesCfgBean recommendCfg;
    /**
     * Held only so stopIntervalTimer can cancel the periodic popup check; retry timers are not
     * kept here and are not cancelled by it.
     */
    private RxTimerUtils intervalTimer;
    /**
     * Epoch millis of the last dialog dismissal; it starts at 0, so the first 10-second gap check
     * always passes.
     */
    public long lastPopupTime;

    public static RecommendNodesManager getInstance() {
        return RecommendNodesManagerHolder.instance;
    }

    private RecommendNodesManager() {

    }

    /**
     * 停止间隔定时器
     */
    public void stopIntervalTimer() {
        // The null check lets stop be called repeatedly, and clearing the field leaves room for a
        // later start.
        if (intervalTimer != null) {
            intervalTimer.cancel();
            intervalTimer = null;
        }
    }

    /**
     * 刷新数据 请求网络数据
     */
    public void refreshAll() {
        // The two requests run independently, and neither waits for the other.
        fetchRecommendNodes();
        fetchRecommendCfg();
    }

    /**
     * 获取接口配置
     */
    public void fetchRecommendCfg() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                // An error flag keeps the old config and schedules no retry; only onFail retries.
                if (!resultBean.getError()) {
                    recommendCfg = resultBean.getJavaBean(RecommendNodesCfgBean.class);
                    if (recommendCfg != null) {
                        // Writes the server's click count under the same key that tryShowDialog
                        // compares with popupMaxClickNum.
                        TodaySpUtils.putInt("clickPopopDownload", recommendCfg.getClickNum());
                    }
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                // Retries only on transport or request failure, not on an error result.
                scheduleCfgRetry();
            }
        };

        // Runs the request on the network executor instead of the caller's thread.
        AppExecutors.getExecutor().executeNetwork(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(
                    HttpClient.INSTANCE.getService(WzApiService.class).getRecAppConfig(
                        HttpParamUtils.buildParams(null)
                    ), observer);
            }
        });
    }

    private void scheduleCfgRetry() {
        // One-shot timer on the shared RxTimerUtils instance; it is not tracked, so
        // stopIntervalTimer does not stop it.
        RxTimerUtils.get().timer(API_RETRY_DELAY_MS, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                fetchRecommendCfg();
            }

            @Override
            public void onComplete() {}
        });
    }

    private void scheduleNodesRetry() {
        RxTimerUtils.get().timer(API_RETRY_DELAY_MS, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                fetchRecommendNodes();
            }

            @Override
            public void onComplete() {}
        });
    }


    /**
     * 获取推荐节点列表
     */
    public void fetchRecommendNodes() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                if (!resultBean.getError()) {
                    recommendNodes = resultBean.getJavaBean(RecommendNodesBean.class);
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                scheduleNodesRetry();
            }
        };

        AppExecutors.getExecutor().executeNetwork(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(
                    HttpClient.INSTANCE.getService(WzApiService.class).listRecApps(
                        HttpParamUtils.buildParams(null)
                    ), observer);
            }
        });
    }

    /**
     * 上报推荐行为
     */
    public void reportNodeAction(final int recAppId, final int recAppVersionCode, final String recAppVersionName, final int actionType, final String recAppPackageName) {
        // Fire and forget: the result is ignored and a failure is not retried.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
            }
        };
        AppExecutors.getExecutor().executeNetwork(new Runnable() {
            @Override
            public void run() {
                // The five values are sent under these exact keys, merged through
                // HttpParamUtils.buildParams.
                Map<String, Object> params = new HashMap<>();
                params.put("recAppId", recAppId);
                params.put("recAppVersionCode", recAppVersionCode);
                params.put("recAppVersionName", recAppVersionName);
                params.put("actionType", actionType);
                params.put("recAppPackageName", recAppPackageName);
                HttpClient.INSTANCE.execute(
                    HttpClient.INSTANCE.getService(WzApiService.class).reportRecApp(
                        HttpParamUtils.buildParams(params)
                    ), observer);
            }
        });
    }

    /**
     * 主动弹出推荐对话框控制
     */
    private void tryShowDialog(Activity activity) {
        // 检查是否已经有弹框在显示
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // Second guard: covers the span after queuing when the dialog may not be showing yet.
        if (isDialogShowing) {
            return;
        }

        // 检查当日点击次数是否超过限制
        if (recommendCfg != null && recommendCfg.getPopupMaxClickNum() > 0) {
            // A popupMaxClickNum of 0 or less, or a null config, disables this cap; otherwise
            // either count reaching the max blocks. Example: max 3 with a stored count of 3
            // returns here.
            if (recommendCfg.getClickNum() >= recommendCfg.getPopupMaxClickNum() ||
                    TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendCfg.getPopupMaxClickNum()) {
                HzLog.debug2("单日推荐点击数大于最大点击上限");
                return;
            }
        }

        // 检查ECPM是否满足条件
        if (isRewardEcpmLow() || isFullEcpmLow() || FlowPolicyManager.getInstance().frontEndRec == 1) {
            // 创建并显示对话框
            dialog = new RecommendedNodesDialog(activity);
            // The dialog is queued rather than shown directly, so DialogQueueManager decides when
            // it appears.
            DialogQueueManager.INSTANCE.addTask(activity, dialog, false);
            // Set at queue time, not on show, so repeated ticks cannot stack dialogs.
            isDialogShowing = true;

            dialog.setOnDismissListener(new BaseDialog.OnDialogListener() {
                @Override
                public void onDismiss() {
                    isDialogShowing = false;
                    // Dismissal time starts the 10-second gap that showRecommendIfReady enforces.
                    lastPopupTime = System.currentTimeMillis();
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onResume() {

                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            HzLog.debug2("ecpm平均值未到达条件");
        }
    }

    /**
     * Most recent dialog; it is replaced each time tryShowDialog queues a new one.
     */
    private RecommendedNodesDialog dialog;

    /**
     * 启动定时器检查 高价值产品列表间隔 N秒主动弹推荐框
     */
    public void startIntervalTimer(Activity activity) {
        // If any config level is missing, no timer is started.
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config == null || config.getAppIn() == null || config.getAppIn().getPopUpWindow() == null) {
            return;
        }
        long newIntervaltime = config.getAppIn().getPopUpWindow().getIntervaltime();
        if (newIntervaltime > 0) {
            HzLog.debug2("高价值产品列表间隔N秒推一次时间：" + newIntervaltime);
            intervalTimer = new RxTimerUtils();
            // intervaltime is in seconds: for example 30 gives a first tick after 30000 ms, then
            // one every 30000 ms, each using the activity captured here.
            intervalTimer.interval(newIntervaltime * 1000, newIntervaltime * 1000, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long aLong) {
                    showRecommendIfReady(activity);
                }

                @Override
                public void onComplete() {

                }
            });
        }

    }

    /**
     * 获取活跃次数上限
     */
    public int getActiveLimitNum() {
        // Returns 0 when any config level is missing.
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig == null || newDynamicConfig.getAppIn() == null || newDynamicConfig.getAppIn().getPopUpWindow() == null) {
            return 0;
        }
        return newDynamicConfig.getAppIn().getPopUpWindow().getActivelimitnum();
    }

    /**
     * 检查条件并展示弹窗
     */
    public void showRecommendIfReady(Activity activity) {

        // 今日推荐开关关闭
        if (!TodaySpUtils.getBoolean("todayIsrecommended", true)) {
            return;
        }
        // 时间间隔小于 10秒
        if (System.currentTimeMillis() - lastPopupTime < 10 * 1000L) {
            return;
        }

        // With no nodes, nothing is shown and nothing is reported.
        if (recommendNodes != null && recommendNodes.getList() != null && recommendNodes.getList().size() > 0) {

            NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
            if (config != null && config.getAppIn() != null && config.getAppIn().getPopUpWindow() != null
                    && config.getAppIn().getPopUpWindow().getLimitnum() > 0) {

                // Per-day show count compared with the configured limit. Example: with a limit of
                // 5 and a count of 5, the action is reported instead of shown.
                int limitNum = TodaySpUtils.getInt("limitnum", 0);
                HzLog.debug2("今日已显示次数:" + limitNum);
                // 判断今日显示次数是否小于上限
                if (limitNum < config.getAppIn().getPopUpWindow().getLimitnum()) {
                    tryShowDialog(activity);
                } else {
                    // 达到今日次数上限，上报行为
                    reportNodeAction(0, TokenManager.getNetworkCodeOrDefault(), TokenManager.getDeviceIdentifier(), 5, AppInfo.getAppKey(activity));
                }
            } else {
                // A missing config or a limit of 0 or less means no daily show limit.
                tryShowDialog(activity);
            }
        }

    }

    // 格式化小数
    public double divideWithScale(double dividend, double divisor, int newScale) {
        // A scale of 0 is allowed.
        if (newScale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal bigDividend = BigDecimal.valueOf(dividend);
        BigDecimal bigDivisor = BigDecimal.valueOf(divisor);
        // HALF_DOWN rounds ties down: 25.01 / 2 = 12.505 becomes 12.50. A zero divisor makes
        // BigDecimal throw ArithmeticException.
        return bigDividend.divide(bigDivisor, newScale, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    /**
     * 激励广告Ecpm是否小于后台设定值
     */
    public boolean isRewardEcpmLow() {
        // Expected format is a semicolon-terminated list, such as "12.5;8;20;".
        String rewardEcpm = TodaySpUtils.getString("rewardEcpm", "");

        RecommendNodesCfgBean cfgBean = RecommendNodesManager.getInstance().recommendCfg;
        if (cfgBean == null) {
            return false;
        }
        if (TextUtils.isEmpty(rewardEcpm)) {
            return false;
        }
        if (!rewardEcpm.endsWith(";")) {
            return false;
        }
        // Strips the trailing separator before splitting, so "12.5;8;20;" yields
        // ["12.5","8","20"].
        rewardEcpm = rewardEcpm.substring(0, rewardEcpm.length() - 1);
        String[] rewardEcpmArr = rewardEcpm.split(";");
        // Fewer stored samples than checkVideoNum counts as not low.
        if (rewardEcpmArr.length < cfgBean.getCheckVideoNum()) {
            return false;
        }

        if (cfgBean.getAvgVideoEcpm() <= 0) {
            return false;
        }

        double rE = 0;
        // Averages the first checkVideoNum entries. With 2 they are 12.5 and 8, so the average is
        // 10.25. A non-numeric entry throws NumberFormatException.
        for (int i = 0; i < cfgBean.getCheckVideoNum(); i++) {
            double rr = rE + Double.parseDouble(rewardEcpmArr[i]);
            rE = rr;
        }
        HzLog.debug2("激励ecpm countRewardEcpm:" + rE);
        double decimal = divideWithScale(rE, cfgBean.getCheckVideoNum(), 2);
        HzLog.debug2("激励ecpm avRewardEcpm:" + decimal);

        // Equality counts as low: an average of 10.25 against a threshold of 10.25 returns true.
        if (decimal > cfgBean.getAvgVideoEcpm()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 全屏广告Ecpm是否小于后台设定值
     */
    public boolean isFullEcpmLow() {
        // Same parsing and averaging as isRewardEcpmLow, using the full-screen key and thresholds.
        String fullEcpm = TodaySpUtils.getString("fullEcpm", "");

        RecommendNodesCfgBean cfgBean = RecommendNodesManager.getInstance().recommendCfg;
        if (cfgBean == null) {
            return false;
        }
        if (TextUtils.isEmpty(fullEcpm)) {
            return false;
        }
        if (!fullEcpm.endsWith(";")) {
            return false;
        }
        fullEcpm = fullEcpm.substring(0, fullEcpm.length() - 1);
        String[] fullEcpmArr = fullEcpm.split(";");
        if (fullEcpmArr.length < cfgBean.getCheckFullVideoNum()) {
            return false;
        }

        if (cfgBean.getAvgFullVideoEcpm() <= 0) {
            return false;
        }

        // Sums the first checkFullVideoNum entries in stored order.
        double fE = 0;
        for (int i = 0; i < cfgBean.getCheckFullVideoNum(); i++) {
            double rr = fE + Double.parseDouble(fullEcpmArr[i]);
            fE = rr;
        }
        HzLog.debug2("全屏ecpm countFullEcpm:" + fE);
        double decimal = divideWithScale(fE, cfgBean.getCheckFullVideoNum(), 2);
        HzLog.debug2("全屏ecpm avFullEcpm:" + decimal);

        // An average equal to the threshold counts as low.
        if (decimal > cfgBean.getAvgFullVideoEcpm()) {
            return false;
        } else {
            return true;
        }
    }

    // 通过静态内部类持有单例实例
    private static class RecommendNodesManagerHolder {
        /**
         * The holder class is initialized on the first getInstance call, and JVM class
         * initialization creates exactly one instance.
         */
        private static final RecommendNodesManager instance = new RecommendNodesManager();
    }
}
