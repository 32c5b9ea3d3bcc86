/*
 * Decides whether to offer a reward dialog to users whose recent ad eCPM is low. It averages
 * today's stored eCPM values and then asks the backend for permission. loadConfig copies popup
 * settings into intervalMillis and ecpmThreshold and, on a low average, runs a mode 2 check;
 * startInspectionTimer runs mode 1 checks on a timer. An approved check reaches showRewardDialog,
 * which queues the dialog and reports its show and dismiss. The static lastShowTime,
 * lastDismissTime and isDialogShowing carry state between these steps, and loadConfig must run
 * before the threshold and interval mean anything.
 */
package com.hz.wzsdk.core.bll;

import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.utils.ActivityStackManager;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.value.UserValueCheckBean;
import com.hz.wzsdk.core.ui.dialog.CustomerValueRewardDialog;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户价值（近期看广告的ecpm）
 * 1.激励视频广告ecpm
 * 2.全屏广告ecpm
 */
public class CustomerValueManager {
    //看看赚模式距上次弹窗关闭需间隔的时间
    long intervalMillis = 0;
    //平均ecpm阈值
    double ecpmThreshold = 0.00;


    /**
     * Read by isIntervalPassed, which lets mode 1 show a dialog only when more than 60,000 ms have
     * passed since this time.
     */
    public static long lastShowTime = 0L;
    /**
     * Stamped by the dismiss listener; a mode 2 check needs at least intervalMillis to have passed
     * since this time.
     */
    public static long lastDismissTime = 0L;

    /**
     * Returns the one instance held by the nested holder class, which the JVM creates on first
     * access to the holder.
     */
    public static CustomerValueManager getInstance() {
        return CustomerValueManagerHolder.INSTANCE;
    }

    private CustomerValueManager() {

    }

    private static class CustomerValueManagerHolder {
        private static final CustomerValueManager INSTANCE = new CustomerValueManager();
    }

    /**
     * 全屏广告平均ecpm是否低于阈值
     */
    public boolean isFullScreenEcpmLow() {
        // Today's full-screen list is stored as numbers each followed by ';'; an empty value, or
        // one without a trailing ';', gives false.
        String fullEcpm = TodaySpUtils.getString("fullEcpm", "");
        if (!TextUtils.isEmpty(fullEcpm) && fullEcpm.endsWith(";")) {
            // Drops the trailing ';' so split gives no empty last entry, e.g. "12.5;7.5;" becomes
            // ["12.5", "7.5"].
            String noParamStr = fullEcpm.substring(0, fullEcpm.length() - 1);
            String[] array = noParamStr.split(";");
            if (array.length == 1) {
                //只有一条数据，直接对比阈值
                double avRewardEcpm1 = Double.parseDouble(array[0]);
                HzLog.debug2("全屏ecpm avRewardEcpm1:" + avRewardEcpm1);
                return avRewardEcpm1 < ecpmThreshold;
            } else if (array.length == 2) {
                //只有两条数据，直接对比阈值
                double allEcpm = 0;
                for (int i = 0; i < 2; i++) {
                    allEcpm = allEcpm + Double.parseDouble(array[i]);
                }
                // Two entries, e.g. 12.5 and 7.5: the sum 20.0 divided by 2 at two decimals gives
                // 10.0, which is then compared with ecpmThreshold.
                double avRewardEcpm2 = divideScaled(allEcpm, 2.0, 2);
                HzLog.debug2("全屏ecpm avRewardEcpm2:" + avRewardEcpm2);
                return avRewardEcpm2 < ecpmThreshold;
            } else if (array.length > 2) {
                //只有3条数据以上，直接对比阈值
                double allEcpm = 0;
                // Only the first three entries are averaged, e.g. "10;20;30;40;" gives
                // (10+20+30)/3 = 20.0.
                for (int i = 0; i < 3; i++) {
                    allEcpm = allEcpm + Double.parseDouble(array[i]);
                }
                double avRewardEcpm3 = divideScaled(allEcpm, 3.0, 2);
                HzLog.debug2("全屏ecpm avRewardEcpm3:" + avRewardEcpm3);
                if (avRewardEcpm3 < ecpmThreshold) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测距上一次弹窗是否已超过一分钟
     */
    final boolean isIntervalPassed() {
        // The test is strict: exactly 60,000 ms after lastShowTime still counts as too soon.
        return System.currentTimeMillis() - lastShowTime > 60000;
    }


    /**
     * 请求后台是否能够展示弹窗
     *
     * @param showType 1、巡检模式 2、看看赚模式
     */
    private void checkUserValue(final int showType) {
        // The request goes through TaskRunner and the decision is made later in the observer, so
        // this method returns before any dialog appears.
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WzApiService apiService = HttpClient.INSTANCE.getService(WzApiService.class);
                HttpClient.INSTANCE.execute(apiService.checkUserValuePopup(HttpParamUtils.buildParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        // A response marked as an error is ignored without a log; only enable == 1
                        // lets either mode go on.
                        if (!result.getError()) {
                            UserValueCheckBean userValueCheckBean = result.getJavaBean(UserValueCheckBean.class);
                            if (userValueCheckBean != null && userValueCheckBean.getEnable() == 1) {
                                if (showType == 1) {
                                    //巡检模式弹窗受弹窗间隔时间和后台返回值的影响
                                    if (isIntervalPassed()) {
                                        HzLog.debug("CustomerValueManager", "巡检模式弹窗");
                                        //展示激励视频弹窗
                                        showRewardDialog(showType, userValueCheckBean.getGold(), userValueCheckBean.getRewardSign());
                                    } else {
                                        HzLog.debug("CustomerValueManager", "巡检时间不满足条件，禁止展示弹窗");
                                    }
                                } else if (showType == 2) {
                                    //看看赚模式弹窗受弹窗间隔时间和后台返回值的影响
                                    if (System.currentTimeMillis() - lastDismissTime >= intervalMillis) {
                                        //展示激励视频弹窗
                                        HzLog.debug("CustomerValueManager", "看看赚模式弹窗");
                                        // Reached when the time since lastDismissTime is at least
                                        // intervalMillis, e.g. with 300,000 ms a dismissal 200,000
                                        // ms ago blocks the dialog and one 300,000 ms ago allows
                                        // it.
                                        showRewardDialog(showType, userValueCheckBean.getGold(), userValueCheckBean.getRewardSign());
                                    } else {
                                        HzLog.debug("CustomerValueManager", "看看赚关闭弹窗时间不满足条件，禁止展示弹窗");
                                    }
                                }
                            } else {
                                HzLog.debug("CustomerValueManager", "不满足条件，禁止展示弹窗");
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        // A failed check shows the failure message as a toast.
                        ToastUtils.toast(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
            }
        });
    }

    /**
     * 激励视频平均ecpm是否低于阈值
     */
    public boolean isRewardEcpmLow() {
        // Same parsing and averaging as isFullScreenEcpmLow, applied to today's rewarded-video
        // list under the key rewardEcpm.
        String rewardEcpm = TodaySpUtils.getString("rewardEcpm", "");
        if (!TextUtils.isEmpty(rewardEcpm) && rewardEcpm.endsWith(";")) {
            String noParamStr = rewardEcpm.substring(0, rewardEcpm.length() - 1);
            String[] array = noParamStr.split(";");
            if (array.length == 1) {
                //只有一条数据，直接对比阈值
                double avRewardEcpm1 = Double.parseDouble(array[0]);
                HzLog.debug2("激励ecpm avRewardEcpm1:" + avRewardEcpm1);
                return avRewardEcpm1 < ecpmThreshold;
            } else if (array.length == 2) {
                //只有两条数据，直接对比阈值
                double allEcpm = 0;
                for (int i = 0; i < 2; i++) {
                    allEcpm = allEcpm + Double.parseDouble(array[i]);
                }
                double avRewardEcpm2 = divideScaled(allEcpm, 2.0, 2);
                HzLog.debug2("激励ecpm avRewardEcpm2:" + avRewardEcpm2);
                return avRewardEcpm2 < ecpmThreshold;
            } else if (array.length > 2) {
                //只有3条数据以上，直接对比阈值
                double allEcpm = 0;
                for (int i = 0; i < 3; i++) {
                    allEcpm = allEcpm + Double.parseDouble(array[i]);
                }
                double avRewardEcpm3 = divideScaled(allEcpm, 3.0, 2);
                HzLog.debug2("激励ecpm avRewardEcpm3:" + avRewardEcpm3);
                if (avRewardEcpm3 < ecpmThreshold) {
                    return true;
                }
            }
        }
        return false;
    }

    //定时发送巡检检测
    public void startInspectionTimer() {
        // Stays 0 when the config or its popup section is missing, and then no timer is started.
        long inspectionTime = 0;
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getUserValuePopup() != null) {
            // The config value is in minutes, e.g. 10 gives 600,000 ms.
            inspectionTime = config.getAppIn().getUserValuePopup().getInspectionTime() * 60 * 1000L;
        }
        if (inspectionTime > 0) {
            // Each tick asks the backend in mode 1; whether a dialog appears is still decided in
            // checkUserValue.
            RxTimerUtils.get().interval(inspectionTime, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    HzLog.debug("CustomerValueManager", "巡检模式检查是否弹窗");
                    //巡检时间到，请求后台评估是否弹窗
                    checkUserValue(1);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Shared guard against stacked dialogs. It is set when a dialog is queued and cleared only by
     * that dialog's dismiss listener.
     */
    public static boolean isDialogShowing = false;

    /**
     * 展示奖励弹窗
     *
     * @param listContainer 触发类型
     * @param gold          奖励金币
     * @param rewardSign    奖励签名
     */
    public void showRewardDialog(final int listContainer, int gold, String rewardSign) {

        //判断采集的广告状态，空闲时才能弹出
        if (!AppEventManager.AppStatus.IDLE.equals(AppEventManager.INSTANCE.getAppStatus())) {
            HzLog.debug("CustomerValueManager", "当前正在播放广告，禁止展示弹窗");
            return;
        }

        // Checked after the ad state, so a dialog is refused both while an ad plays and while an
        // earlier reward dialog is still open.
        if (isDialogShowing) {
            HzLog.debug("CustomerValueManager", "弹窗显示中，禁止重复显示");
            return;
        }

        // The dialog is built for the current top activity and handed to DialogQueueManager
        // instead of being shown directly.
        CustomerValueRewardDialog rewardDialog = new CustomerValueRewardDialog(ActivityStackManager.getInstance().getTopActivity(), listContainer, gold, rewardSign);
        DialogQueueManager.INSTANCE.addTask(ActivityStackManager.getInstance().getTopActivity(), rewardDialog);
        // Set right after queuing, so a second approved check that arrives before dismissal is
        // turned away above.
        isDialogShowing = true;

        // Report type 1 goes out when the dialog is queued and type 3 from the dismiss listener;
        // both carry the trigger mode.
        CustomerValueManager.getInstance().reportPopup(listContainer, 1);

        rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clearing the flag and stamping the time here reopens both the duplicate guard
                // and the mode 2 interval.
                isDialogShowing = false;
                lastDismissTime = System.currentTimeMillis();
                CustomerValueManager.getInstance().reportPopup(listContainer, 3);
            }
        });
    }

    /**
     * Puts triggerType and reportType into the request parameters and sends them through
     * TaskRunner; the callbacks only run the CommonObserver defaults, so a failed report is not
     * retried here.
     */
    public void reportPopup(int triggerType, int reportType) {
        Map<String, Object> listContainer = new HashMap<>();
        listContainer.put("triggerType", triggerType);
        listContainer.put("reportType", reportType);
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WzApiService apiService = HttpClient.INSTANCE.getService(WzApiService.class);
                HttpClient.INSTANCE.execute(apiService.reportUserValuePopup(HttpParamUtils.buildParams(listContainer)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
            }
        });
    }

    /**
     * Divides through BigDecimal to fix the number of decimals with half-down rounding, e.g. (10,
     * 3, 2) gives 3.33 and a tie such as (2.345, 1, 2) gives 2.34. A negative scale throws
     * IllegalArgumentException, and a zero divisor makes BigDecimal.divide throw
     * ArithmeticException.
     */
    public double divideScaled(double dividend, double divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        } else {
            BigDecimal dividendValue = BigDecimal.valueOf(dividend);
            BigDecimal divisorValue = BigDecimal.valueOf(divisor);
            return dividendValue.divide(divisorValue, scale, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        }
    }

    /**
     * Takes intervalTime in minutes (e.g. 5 becomes 300,000 ms) and the eCPM threshold from
     * config, and keeps the earlier values when that section is missing.
     */
    public void loadConfig() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null) {
            if (config.getAppIn().getUserValuePopup() != null) {
                //设置时间间隔
                intervalMillis = config.getAppIn().getUserValuePopup().getIntervalTime() * 60 * 1000L;
                //设置平均ecpm阈值
                ecpmThreshold = config.getAppIn().getUserValuePopup().getUsersECPMAverageValue();
            }
        }
        //激励视频或全屏广告平均ecpm低于阈值时，请求后台检测是否弹窗
        if (isRewardEcpmLow() || isFullScreenEcpmLow()) {
            // A low average in either list starts one mode 2 check; with the default threshold of
            // 0.00, no non-negative average counts as low.
            checkUserValue(2);
        }
    }
}
