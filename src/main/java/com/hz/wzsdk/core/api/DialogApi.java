/*
 * A single shared instance builds, shows and queues the SDK's dialogs. These cover update checks,
 * timer, task and share bonuses, exit, the new-user red packet, permissions, privacy and real-name
 * checks, and it also holds the counters that gate interstitial and reward-video ads. Dialogs that
 * need server data start the request on an AppExecutors thread, receive the result on the main
 * thread through a CommonObserver, and then hand the dialog to DialogQueueManager, reporting each
 * outcome through a caller callback. In the bonus flow, showTimerBonus or showTaskBonus fetches a
 * BonusInfoBean through DataApi.getBonusInfo. A Timer* or Task* callback then builds the dialog
 * with buildBonusDialog, and its confirm listener calls performBonusAction to run the video,
 * direct or share claim. The counter fields live on this one instance, so every caller reads and
 * changes the same values.
 */
package com.hz.wzsdk.core.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.net.NetworkUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.dialog.ExitTipBean;
import com.hz.wzsdk.core.entity.novice.NewRedPopupBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.entity.upgrade.VersionBean;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.dialog.AuthRealNameDialog;
import com.hz.wzsdk.core.ui.dialog.CheckVersionDialog;
import com.hz.wzsdk.core.ui.dialog.EarnMoreDialog;
import com.hz.wzsdk.core.ui.dialog.ExitDialog;
import com.hz.wzsdk.core.ui.dialog.NewRedDialog;
import com.hz.wzsdk.core.ui.dialog.PermissionDialog;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.core.ui.dialog.PrivacyDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusBaseDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusComfortDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusCurrentDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusPassDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusSurprisedDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusTimerDialog;
import com.hz.wzsdk.core.ui.window.ActivityNoticeWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class DialogApi {

    /**
     * Counts tasks added through addMistakeTask; checkMistakeTask resets it to 0 whenever it
     * returns true, so it measures tasks since the last trigger.
     */
    private int mistakeTaskCount = 0;

    //活动弹窗关闭次数，达到配置次数后触发插屏
    public int activityShowDialogCount = 0;
    //前端插屏关闭的时间，用来设置关闭插屏多少秒后可以弹
    public long interstitialCloseTime = 0L;

    /**
     * Created lazily by the first getInstance call and kept for the life of the process.
     */
    private static DialogApi instance;

    @SuppressWarnings("unused")
    public static DialogApi getInstance() {
        if (instance == null) {
            instance = new DialogApi();
        }
        return instance;
    }

    private DialogApi() {
    }

    /**
     * 任务累加
     */
    public void addMistakeTask() {
        mistakeTaskCount++;
    }

    /**
     * 判断是否误触，根据tasknum
     *
     * @return false 不弹出，true 弹出广告
     */
    public boolean checkMistakeTask() {
        NewDynamicConfig.MistakeTouchConf mistakeTouchConf = DataApi.getInstance().getMistakeTouchConf();
        // Without a mistake-touch config the ad never triggers and the counter keeps growing.
        if (mistakeTouchConf == null) {
            return false;
        }
        Log.e("pgiapc666", " AdDialog 延时展示 " + mistakeTouchConf.getMaxIntervalNum() + " -- " + mistakeTouchConf.getMinIntervalNum() + " now " + mistakeTaskCount);
        //判断是否可以展示 根据服务端配置
        if (mistakeTouchConf.getMinIntervalNum() == 0 && mistakeTouchConf.getMaxIntervalNum() == 0) {
            return false;
        }
        //风控拦截
        if (AdRiskManager.getInstance().isRiskBlocked()) {
            return false;
        }
        // Fixed-ceiling branch, for example min 3, max 5 and count 5: it returns true and resets
        // the count. With count 4 this test fails and the random branch below decides instead.
        if (mistakeTouchConf.getMinIntervalNum() < mistakeTouchConf.getMaxIntervalNum() && mistakeTouchConf.getMaxIntervalNum() <= mistakeTaskCount) {
            if (mistakeTaskCount >= mistakeTouchConf.getMaxIntervalNum()) {
                mistakeTaskCount = 0;
                return true;
            }
            return false;
        }
        Random r = new Random();
        // The target is min when min >= max; otherwise a fresh draw in [min, max) on each call.
        // For example min 3 and max 5 draw 3 or 4, and count 4 fires only when the draw is 4.
        // nextInt is only reached when max - min is positive, so its bound is never zero.
        int nextDelayNum = mistakeTouchConf.getMinIntervalNum() >= mistakeTouchConf.getMaxIntervalNum() ? mistakeTouchConf.getMinIntervalNum() : mistakeTouchConf.getMinIntervalNum() + r.nextInt(mistakeTouchConf.getMaxIntervalNum() - mistakeTouchConf.getMinIntervalNum());
        if (nextDelayNum == mistakeTaskCount) {
            mistakeTaskCount = 0;
            return true;
        }
        return false;
    }

    /**
     * 判断是否展示插屏广告，根据配置
     *
     * @return false 不弹出，true 弹出广告
     */
    private boolean shouldShowActivityDialog() {
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        // Missing config or a missing appIn section means no interstitial.
        if (newDynamicConfig == null || newDynamicConfig.getAppIn() == null) {
            HzLog.info("活动广告配置", "未获取到配置");
            return false;
        }
        if (newDynamicConfig.getAppIn().getEvent_advertising_configuration() != null
                && newDynamicConfig.getAppIn().getEvent_advertising_configuration().getClosePop_ups_table_plaque() > 0) {
            int closePop_ups_table_plaque = newDynamicConfig.getAppIn().getEvent_advertising_configuration().getClosePop_ups_table_plaque();//关闭弹窗多少次后触发插屏频次（次）
            int interval_time_table_plaque = newDynamicConfig.getAppIn().getEvent_advertising_configuration().getInterval_time_table_plaque();//触发插屏间隔时间（秒）
            HzLog.info("活动广告配置", "关闭弹窗多少次触发插屏：" + closePop_ups_table_plaque + "，目前关闭弹窗多少次：" + activityShowDialogCount);
            HzLog.info("活动广告配置", "触发插屏间隔时间（秒）：" + interval_time_table_plaque + "，目前关闭插屏多少时间：" + ((System.currentTimeMillis() - interstitialCloseTime) / 1000));
            // Both limits must hold. With a threshold of 3 and an interval of 30 s, three counted
            // closes and a last interstitial close 40 s ago give true. While interstitialCloseTime
            // is still 0, the elapsed time is the whole epoch span, so only the count limits the
            // first show.
            return activityShowDialogCount >= closePop_ups_table_plaque && (System.currentTimeMillis() - interstitialCloseTime) >= (interval_time_table_plaque * 1000L);
        }
        HzLog.info("活动广告配置", "未获取到配置");
        return false;
    }

    /**
     * 显示活动插屏
     *
     * @param activity 界面
     */
    public void showActivityChap(Activity activity) {
        // The count is raised before the check, so the call that reaches the threshold can already
        // show the ad; the count is not reset here.
        getInstance().activityShowDialogCount++;
        if (getInstance().shouldShowActivityDialog()) {
            // All listener methods are empty, so no ad outcome is reported back or recorded here.
            QuickManager.INSTANCE.watchInterstitialVideo(activity,
                    ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_switch(), false, 0, new AdListener() {
                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdCountdown(long millisUntilFinished) {

                        }

                        @Override
                        public void onAdError(WZAdError error) {

                        }

                        @Override
                        public void onAdShown() {

                        }

                        @Override
                        public void onAdLoadFailed(WZAdError adError) {

                        }

                        @Override
                        public void onAdTimeout(long costTime) {

                        }

                        @Override
                        public void onAdInfoReceived(WzAdInfo wzAdInfo) {

                        }

                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdDismissed() {

                        }
                    });
        }
    }

    /**
     * 活动提醒窗
     *
     * @param activity 界面
     * @param time     时间
     * @param minute   分钟
     */
    public ActivityNoticeWindow showActivityNoticeDialog(Activity activity, int time, long minute,
                                                         ActivityNoticeWindow.OnDialogClickListener onDialogClickListener) {
        // The window is shown at once, not queued, and is returned so the caller can close it.
        ActivityNoticeWindow noticeWindow = new ActivityNoticeWindow(activity, time, minute);
        noticeWindow.setOnDialogClickListener(onDialogClickListener);
        noticeWindow.show();
        return noticeWindow;
    }

    /**
     * 检查更新
     *
     * @param activity 界面
     */
    @SuppressWarnings("unused")
    public void checkUpdate(Activity activity) {
        checkUpdate(activity, null);
    }

    /**
     * In checkUpdate, onComplete ends most paths, but when an update exists and showDialog is
     * false only onUpdate fires. With a dialog, onCancelUpdate and onComplete come when it is
     * dismissed.
     */
    public interface OnCheckUpdateCallback {
        void onNoUpdate();

        void onUpdate();

        void onCancelUpdate();

        void onCheckFail();

        void onComplete();//检查更新结束
    }

    /**
     * 获取已累积的任务数
     *
     * @return int
     */
    public int getMistakeTask() {
        return mistakeTaskCount;
    }

    /**
     * 检查更新
     *
     * @param context        界面
     * @param updateCallback 更新回调
     */
    public void checkUpdate(Activity context, OnCheckUpdateCallback updateCallback) {
        checkUpdate(context, updateCallback, true);
    }

    /**
     * 检查更新
     *
     * @param context        界面
     * @param updateCallback 更新回调
     * @param showDialog     是否弹窗
     */
    @SuppressWarnings("all")
    public void checkUpdate(Activity context, OnCheckUpdateCallback updateCallback, boolean showDialog) {
        // An unusable activity skips the request and only reports onComplete.
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            if (updateCallback != null) {
                updateCallback.onComplete();
            }
            return;
        }
        CommonObserver<ResultBean> callback = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {

                // A server-side error flag ends the check as complete without reporting onNoUpdate
                // or onCheckFail.
                if (resultBean.getError()) {
                    if (updateCallback != null) {
                        updateCallback.onComplete();
                    }
                    return;
                }
                final VersionBean javaBean = resultBean.getJavaBean(VersionBean.class);
                if (javaBean == null) {
                    if (updateCallback != null) {
                        updateCallback.onComplete();
                    }
                    return;
                }
                //保存新版本version code 保留
                AppExecutors.Holder.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_version_id(), javaBean.getVersionId());
                        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_versioncode(), javaBean.getVersionId());
                    }
                });

                // Only an isUpdate value of 1 counts as a new version; any other value reports
                // onNoUpdate.
                if (1 == javaBean.getIsUpdate()) {
                    //设置全局可见
                    HttpClient.setHasNewVersion(true);

                    if (updateCallback != null) {
                        updateCallback.onUpdate();
                    }
                    if (showDialog) {
                        BaseDialog updateDialog = new CheckVersionDialog(context, javaBean);
                        updateDialog.setStateListener(new BaseDialog.DialogStateListener() {
                            @Override
                            public void onShow() {

                            }


                            @Override
                            public void onDismiss() {
                                if (updateCallback != null) {
                                    updateCallback.onCancelUpdate();
                                    updateCallback.onComplete();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onResume() {

                            }
                        });
                        DialogQueueManager.INSTANCE.addTask(context, updateDialog, true);
                    }

                } else {
                    if (updateCallback != null) {
                        updateCallback.onNoUpdate();
                        updateCallback.onComplete();
                    }
                }
            }


            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                if (updateCallback != null) {
                    updateCallback.onCheckFail();
                    updateCallback.onComplete();
                }
            }
        };

        // The request is built on an executor thread, runs on the io scheduler and is observed on
        // the main thread, so the dialog is created on the UI thread.
        AppExecutors.Holder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.getService(WzApiService.class)
                        .checkAppVersion(HttpParamUtils.buildVersionParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
            }
        });

    }

    /**
     * 用已查询到的版本信息显示更新弹窗
     *
     * @param activity       界面
     * @param versionBean    版本检查结果
     * @param updateCallback 更新回调，弹窗关闭或无需更新时回调 onComplete
     */
    public void showUpdateDialog(Activity activity, VersionBean versionBean, OnCheckUpdateCallback updateCallback) {
        // Uses a VersionBean the caller already fetched, so no request is made; callbacks follow
        // the same order as in checkUpdate with a dialog.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || versionBean == null) {
            if (updateCallback != null) {
                updateCallback.onComplete();
            }
            return;
        }
        if (1 != versionBean.getIsUpdate()) {
            if (updateCallback != null) {
                updateCallback.onNoUpdate();
                updateCallback.onComplete();
            }
            return;
        }
        if (updateCallback != null) {
            updateCallback.onUpdate();
        }
        BaseDialog updateDialog = new CheckVersionDialog(activity, versionBean);
        updateDialog.setStateListener(new BaseDialog.DialogStateListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                if (updateCallback != null) {
                    updateCallback.onCancelUpdate();
                    updateCallback.onComplete();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onResume() {
            }
        });
        DialogQueueManager.INSTANCE.addTask(activity, updateDialog, true);
    }

    /**
     * 查询定时红包相关信息 外部使用显示用
     *
     * @param activity 界面
     */
    public void showTimerBonus(Activity activity, BonusCallback bonusCallback, int timerType) {
        showTimerBonus(activity, bonusCallback, timerType, "");
    }

    /**
     * 查询定时红包相关信息 外部使用显示用
     *
     * @param activity 界面
     */
    public void showTimerBonus(Activity activity, BonusCallback bonusCallback, int timerType, String action) {
        showTimerBonus(activity, bonusCallback, timerType, action, "");
    }

    /**
     * 查询定时红包相关信息 外部使用显示用
     *
     * @param activity 界面
     */
    public void showTimerBonus(Activity activity, BonusCallback bonusCallback, int timerType, String rewardKey, String timerKey) {
        // The timerKey argument fills the typeName slot of the full overload.
        showTimerBonus(activity, bonusCallback, timerType, rewardKey, timerKey, true);
    }

    /**
     * 查询定时红包相关信息 外部使用显示用
     *
     * @param activity 界面
     */
    public void showTimerBonus(Activity activity, BonusCallback bonusCallback, int timerType, String rewardKey, String typeName, boolean showDialog) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // The callback is called without a null check, so callers must pass a non-null
            // BonusCallback.
            bonusCallback.onSkip();
            return;
        }
        // typeName is stored as the callback's rewardKey and later used as the reward-video ad
        // location. showDialog becomes its showToast flag and also goes to getBonusInfo.
        TimerBonusCallback callback = new TimerBonusCallback(this, timerType, activity, typeName, bonusCallback, showDialog);
        String key;
        // Chooses the reward-point key. Type 2 uses the video timer point plus "#1", type 5 uses
        // rewardKey unchanged, and every other type uses the plain timer point plus "#1"; for
        // example type 5 with "abc" requests "abc".
        if (timerType == 2) {
            key = ContentConfig.mBaseFinalBean.getRewardpoints().getTimerSceneRewardRpVideo() + "#1";
        } else if (timerType == 5) {
            key = rewardKey;
        } else {
            key = ContentConfig.mBaseFinalBean.getRewardpoints().getTimerSceneRewardRp() + "#1";
        }
        DataApi.getInstance().getBonusInfo(key, showDialog, callback);
    }

    /**
     * 查询任务相关信息 外部使用显示用
     *
     * @param activity 界面
     */
    @SuppressWarnings("unused")
    public void showTaskBonus(Activity activity, int taskTplId, String rewardKey, BonusCallback bonusCallback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // Unlike showTimerBonus, an unusable activity returns without calling any callback.
            return;
        }
        // taskTplId is stored as the callback's bonusType and later picks the dialog style in
        // buildBonusDialog.
        TaskBonusCallback callback = new TaskBonusCallback(this, activity, taskTplId, bonusCallback);
        DataApi.getInstance().getBonusInfo(rewardKey, true, callback);
    }

    /**
     * 查询分享相关信息 外部使用显示用
     *
     * @param activity 界面
     */
    @SuppressWarnings("unused")
    public void showShareBonus(Activity activity, int taskTplId, String rewardKey, BonusCallback bonusCallback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The bonus is settled by the share result alone: onResult reports success, and cancel or
        // error reports the share-failed text.
        ShareManager.INSTANCE.share(activity, ShareLoc.GAME, new HZShareListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult() {
                if (bonusCallback != null) {
                    Log.e("pgaipcdialogapi", "分享成功~~~");
                    bonusCallback.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                bonusCallback.onFail(ResUtils.getString(R.string.hzwz_tips_share_failed));
            }

            @Override
            public void onError(String msg) {
                bonusCallback.onFail(ResUtils.getString(R.string.hzwz_tips_share_failed));
            }
        });
    }

    /**
     * 显示提现弹窗
     *
     * @param activity         界面
     * @param earnMoreListener 弹窗回调
     */
    public void showEarmMoreDialog(Activity activity, EarnMoreDialog.EarnMoreListener earnMoreListener) {
        // Loading and display are delegated entirely to DialogManager.
        DialogManager.getInstance().loadEarnMore(activity, earnMoreListener);
    }

    /**
     * 退出弹窗
     *
     * @param activity 界面
     */
    @SuppressWarnings("unused")
    public void showExitDialog(Activity activity) {
        showExitDialog(activity, null);
    }

    /**
     * 退出弹窗
     *
     * @param activity     界面
     * @param exitCallback 退出弹窗回调
     */
    public void showExitDialog(Activity activity, ExitDialog.OnExitCallback exitCallback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Every failure, error flag or empty body calls exitCallback.exit directly; only a usable
        // ExitTipBean queues an ExitDialog that carries the callback.
        CommonObserver<ResultBean> callback = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                if (exitCallback != null) {
                    exitCallback.exit();
                }
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    ExitTipBean exitTipBean = bean.getJavaBean(ExitTipBean.class);
                    if (exitTipBean != null) {
                        ExitDialog exitDialog = new ExitDialog(activity, exitTipBean).setExitCallback(exitCallback);
                        DialogQueueManager.INSTANCE.addTask(activity, exitDialog, true);
                    } else {
                        if (exitCallback != null) {
                            exitCallback.exit();
                        }
                    }
                } else {
                    if (exitCallback != null) {
                        exitCallback.exit();
                    }
                }
            }
        };
        AppExecutors.Holder.getInstance().executeTask(new AppExecutors.Task() {
            @Override
            public void work(Object... params) {
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(WzApiService.class)
                        .logoutApp(HttpParamUtils.buildParams(null)), callback);
            }
        });
    }

    /**
     * 显示新人补贴弹窗
     *
     * @param activity 界面
     */
    public void showNewRedDialog(Activity activity, OnNewRedDialogCallback dialogCallback) {
        // 如果activity不可用，则直接返回
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // 风控不允许展示新人红包弹窗，则直接退出
        if (AdRiskManager.getInstance().hasAppTag("noNewRedPacket")) {
            HzLog.error2("风控不允许展示新人红包弹窗");
            return;
        }

        // 如果今天已经展示过新人红包弹窗，则直接退出
        if (TodaySpUtils.getBoolean("newerDialogShow", false)) {
            HzLog.error2("今天展示过新人红包弹窗");
            return;
        }

        // 如果已经累计展示新人红包弹窗超过3次，则直接退出
        if (SPUtils.getInt("newerDialogShowCount", 0) >= 3) {
            HzLog.error2("累计展示新人红包弹窗超过3次");
            return;
        }

        // 如果7天内不允许展示新人红包弹窗，则直接退出
        if (SPUtils.getLong("sevenDay", 0L) > 0L &&
                (System.currentTimeMillis() - SPUtils.getLong("sevenDay", 0L) < 1000L * 60 * 60 * 24 * 7)) {
            HzLog.error2("7天内不允许展示新人红包弹窗");
            return;
        }

        // 定义接口请求结果回调对象
        CommonObserver<ResultBean> callback = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                if (dialogCallback != null) {
                    dialogCallback.onFail(errMsg);
                }
                // Each path that ends without a red-packet dialog sets needShowGuide and posts the
                // guide event, so the guide can take its place.
                needShowGuide = true;
                org.greenrobot.eventbus.EventBus.getDefault()
                        .post("show_guide_event_key");
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);

                // 如果请求错误，则提示错误信息，退出展示弹窗
                if (bean.getError() == true) {
                    if (dialogCallback != null) {
                        dialogCallback.onFail(bean.getMsg());
                    }
                    needShowGuide = true;
                    org.greenrobot.eventbus.EventBus.getDefault()
                            .post("show_guide_event_key");
                    return;
                }

                // 对请求结果中的Data字段进行解析
                NewRedPopupBean newRedBean = bean.getJavaBean(NewRedPopupBean.class);

                // 如果解析结果为空，则提示错误信息，退出展示弹窗
                if (newRedBean == null) {
                    if (dialogCallback != null) {
                        dialogCallback.onFail("数据异常");
                    }
                    needShowGuide = true;
                    org.greenrobot.eventbus.EventBus.getDefault()
                            .post("show_guide_event_key");
                    return;
                }

                // 如果展示标识为0，则提示错误信息，退出展示弹窗
                if (newRedBean.getShowFlag() == 0) {
                    if (dialogCallback != null) {
                        dialogCallback.onFail("新人红包活动未开启");
                    }
                    needShowGuide = true;
                    org.greenrobot.eventbus.EventBus.getDefault()
                            .post("show_guide_event_key");
                    return;
                }

                // 创建新人红包弹窗对象
                NewRedDialog newRedDialog = new NewRedDialog(activity, newRedBean);

                // 设置弹窗监听回调
                newRedDialog.setDialogListener(new NewRedDialog.NewRedDialogListener() {
                    @Override
                    public void onShow() {
                        if (dialogCallback != null) {
                            dialogCallback.onShow();
                        }
                        // While the red-packet dialog is on screen the guide is held back;
                        // dismissing it re-enables the guide and posts the event again.
                        needShowGuide = false;
                    }

                    @Override
                    public void onClick() {
                        // Records the click stat and opens the novice red-packet page before
                        // dismissing; the dismissal then runs onDismiss, which posts the guide
                        // event.
                        DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.HOME_NEW_GIFT_CLICK.key, "");
                        LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.NOVICE_RED);
                        newRedDialog.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                        if (dialogCallback != null) {
                            dialogCallback.onDismiss();
                        }
                        needShowGuide = true;
                        org.greenrobot.eventbus.EventBus.getDefault()
                                .post("show_guide_event_key");
                    }
                });

                // 将弹窗显示添加到队列中
                DialogQueueManager.INSTANCE.addTask(activity, newRedDialog);

                // 只要本地展示完成即认为今天展示完成
                TodaySpUtils.putBoolean("newerDialogShow", true);
                // The lifetime count grows by one on each queued dialog, and the earlier check
                // stops further dialogs once it reaches 3.
                SPUtils.putInt("newerDialogShowCount", SPUtils.getInt("newerDialogShowCount", 0) + 1);
            }
        };

        // 异步获取弹窗内容，成功则展示，失败则不展示
        AppExecutors.Holder.getInstance().executeTask(new AppExecutors.Task() {
            @Override
            public void work(Object... params) {
                Map<String, Object> params2 = new HashMap<>();
                // The request asks for popup config with type 1.
                params2.put("type", 1);
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(WzApiService.class)
                        .getNewerPopupConfig(HttpParamUtils.buildParams(params2)), callback);
            }
        });
    }

    /**
     * Set by the new-user red-packet flow and read through isNeedShowGuide; false until that flow
     * fails, is skipped or its dialog is dismissed.
     */
    private boolean needShowGuide = false;

    public boolean isNeedShowGuide() {
        return needShowGuide;
    }

    public void setNeedShowGuide(boolean needShowGuide) {
        this.needShowGuide = needShowGuide;
    }

    public interface OnNewRedDialogCallback {
        void onFail(String msg);

        void onShow();

        void onDismiss();
    }

    /**
     * 权限弹窗
     *
     * @param activity 界面
     */
    @SuppressWarnings("unused")
    public PermissionDialog showPermissionDialog(Activity activity, PermissionDialog.OnPermissionCallback callback) {
        // Shown at once instead of queued; the text-taking refuse-dialog overloads below go
        // through the queue instead.
        PermissionDialog permissionDialog = new PermissionDialog(activity, callback);
        permissionDialog.show();
        return permissionDialog;
    }

    /**
     * 显示权限拒绝弹窗
     *
     * @param activity 界面
     */
    @SuppressWarnings("unused")
    public PermissionRefuseDialog showPermissionRefuseDialog(Activity activity, PermissionRefuseDialog.OnPermissionRefuseDialogCallback callback) {
        PermissionRefuseDialog permissionDialog = new PermissionRefuseDialog(activity, callback);
        permissionDialog.show();
        return permissionDialog;
    }

    /**
     * 显示权限拒绝弹窗
     *
     * @param activity           界面
     * @param permissionRefuseTip 权限拒绝文案
     */
    @SuppressWarnings("unused")
    public PermissionRefuseDialog showPermissionRefuseDialog(Activity activity, String permissionRefuseTip,
                                                             PermissionRefuseDialog.OnPermissionRefuseDialogCallback callback) {
        PermissionRefuseDialog permissionDialog = new PermissionRefuseDialog(activity, permissionRefuseTip, callback);
        DialogQueueManager.INSTANCE.addTask(activity, permissionDialog, true);
        return permissionDialog;
    }

    /**
     * 显示权限拒绝弹窗
     *
     * @param activity           界面
     * @param clickEnable        是否可以点击取消权限弹窗
     * @param permissionRefuseTip 权限拒绝文案
     */
    @SuppressWarnings("unused")
    public PermissionRefuseDialog showPermissionRefuseDialog(Activity activity, String permissionRefuseTip, boolean clickEnable,
                                                             PermissionRefuseDialog.OnPermissionRefuseDialogCallback callback) {
        PermissionRefuseDialog permissionDialog = new PermissionRefuseDialog(activity, permissionRefuseTip, clickEnable, callback);
        DialogQueueManager.INSTANCE.addTask(activity, permissionDialog, true);
        return permissionDialog;
    }

    /**
     * 显示隐私策略弹窗
     *
     * @param activity 界面
     */
    @SuppressWarnings("unused")
    public PrivacyDialog showPrivacyDialog(Activity activity, PrivacyDialog.PrivacyChoiceListener privacyChoiceListener) {
        PrivacyDialog privacyDialog = new PrivacyDialog(activity, privacyChoiceListener);
        privacyDialog.show();
        return privacyDialog;
    }

    /**
     * 奖励提示弹窗
     */
    @SuppressWarnings("unused")
    public void showRewardNoticeDialog(Activity activity, String keyName, int num,
                                       boolean isCloseBtn,
                                       DialogManager.OnRewardNoticeDialogCallback callback) {
        // Delegates to DialogManager with the fixed flags false, true and true, and only the
        // close-button choice passed through.
        DialogManager.getInstance().requestRewardNotice(activity, false, keyName, num, callback,
                true, true, isCloseBtn);
    }

    /**
     * 奖励弹窗回调
     */
    public interface BonusCallback {
        void onSuccess();

        void onFail(String msg);

        void onSkip();
    }

    /**
     * 奖励弹窗领取回调
     */
    interface BonusActionCallback {
        void onSuccess(String bonusSign, boolean needBonus);

        void onFail(String msg);

        void videoClose();
    }

    /**
     * 根据不同的激励种类去处理
     */
    @SuppressLint("MissingPermission")
    final void performBonusAction(final Activity activity, int bonusType, String bonusSign,
                                  String rewardKey, final BonusActionCallback bonusCallback) {
        switch (bonusType) {

            // 看视频领取
            case 2: {

                // Without a network connection it only shows a toast; bonusCallback hears nothing,
                // so the bonus dialog stays open.
                if (NetworkUtils.getNetStateType() == NetworkUtils.NetState.NET_NO) {
                    ToastUtils.toast(R.string.hzwz_tips_no_network);
                    return;
                }

                String pushId;
                // An empty rewardKey falls back to the default video reward location.
                if (TextUtils.isEmpty(rewardKey)) {
                    pushId = ContentConfig.mBaseFinalBean.getHzAdLocation().getVideo_pop_reward();
                } else {
                    pushId = rewardKey;
                }
                Log.e("pgaipcdialogapi", "adParams--->" + pushId);
                QuickManager.INSTANCE.watchRewardVideo(activity,
                        pushId, false, 0, new AdListener() {
                            @Override
                            public void onAdClicked() {
                                // One second after an ad click, videoClose runs, which dismisses
                                // the bonus dialog in both action callbacks; Handler binds to the
                                // looper of the calling thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (bonusCallback != null) {
                                            bonusCallback.videoClose();
                                        }
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onAdError(WZAdError error) {

                            }

                            @Override
                            public void onAdCountdown(long millisUntilFinished) {
                                //小于超时时间不下发奖励
                                if (bonusCallback != null) {
                                    NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
                                    long vt = 0;
                                    if (newDynamicConfig != null && newDynamicConfig.getAppIn() != null) {
                                        vt = newDynamicConfig.getAppIn().getVt();
                                    }
                                    // A reward is granted only when at least the threshold remains
                                    // on the countdown. The threshold is vt from config if
                                    // positive, else 5000 ms; with no vt, 3000 ms remaining fails
                                    // with "暂无奖励！" and 8000 ms succeeds.
                                    if (millisUntilFinished < (vt > 0 ? vt : 5000)) {
                                        bonusCallback.onFail("暂无奖励！");
                                        ToastUtils.toast("暂无奖励！");
                                        return;
                                    }
                                    bonusCallback.onSuccess(bonusSign, true);
                                }
                            }

                            @Override
                            public void onAdShown() {

                            }

                            @Override
                            public void onAdLoadFailed(WZAdError adError) {

                            }

                            @Override
                            public void onAdTimeout(long costTime) {

                            }

                            @Override
                            public void onAdInfoReceived(WzAdInfo wzAdInfo) {

                            }

                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdDismissed() {

                            }
                        });
                break;
            }
            // 直接领取
            case 1:
                // A direct claim succeeds at once with needBonus false, so no video task is
                // reported.
                bonusCallback.onSuccess(bonusSign, false);
                break;
            // 分享领取
            case 3: {
                showShareDialog(activity, new HZShareListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult() {
                        bonusCallback.onSuccess(bonusSign, false);
                    }

                    @Override
                    public void onCancel() {
                        bonusCallback.onFail(ResUtils.getString(R.string.hzwz_tips_share_failed));
                    }

                    @Override
                    public void onError(String msg) {
                        bonusCallback.onFail(ResUtils.getString(R.string.hzwz_tips_share_failed));
                    }
                });
                break;
            }
            // Any other bonus type does nothing and calls no callback.
            default:
                break;
        }
    }

    /**
     * 生成奖励弹窗
     */
    final BonusBaseDialog buildBonusDialog(Activity activity, int style) {
        BonusBaseDialog bonusDialog;
        // Maps the style index to a dialog class; an unknown index falls back to
        // BonusCurrentDialog.
        if (style == BonusBaseDialog.BonusStyle.CURRENT.indexOf()) {
            bonusDialog = new BonusCurrentDialog(activity);
        } else if (style == BonusBaseDialog.BonusStyle.PASS.indexOf()) {
            bonusDialog = new BonusPassDialog(activity);
        } else if (style == BonusBaseDialog.BonusStyle.COMFORT.indexOf()) {
            bonusDialog = new BonusComfortDialog(activity);
        } else if (style == BonusBaseDialog.BonusStyle.SURPRISED.indexOf()) {
            bonusDialog = new BonusSurprisedDialog(activity);
        } else if (style == BonusBaseDialog.BonusStyle.TIMER.indexOf()) {
            bonusDialog = new BonusTimerDialog(activity);
        } else {
            bonusDialog = new BonusCurrentDialog(activity);
        }
        return bonusDialog;
    }

    /**
     * 显示应用内分享弹窗
     *
     * @param activity
     * @param shareListener
     */
    public void showShareDialog(Activity activity, HZShareListener shareListener) {
        ShareManager.INSTANCE.share(activity, shareListener);
    }

    /**
     * 实名认证
     *
     * @param activity
     * @param bonusCallback
     */
    public void showAuthRealName(Activity activity, BonusCallback bonusCallback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // An unusable activity is only logged; bonusCallback is not called.
            Log.d("pgaipc666", "实名认证弹框--->参数异常" + activity
                    + (activity != null ? "  -- " + activity.isFinishing() + "  --  " + activity.isDestroyed() : ""));
            return;
        }
        // Success maps to onSuccess, failure to onFail with a fixed message, and closing to
        // onSkip.
        new AuthRealNameDialog(activity, new AuthRealNameDialog.AuthResultCallback() {
            @Override
            public void onSuccess() {
                if (bonusCallback != null) {
                    Log.d("pgaipc666", "实名认证弹框--->onSuccess()");
                    bonusCallback.onSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                //实名认证失败
                if (bonusCallback != null) {
                    Log.d("pgaipc666", "实名认证弹框--->onFail()");
                    bonusCallback.onFail("实名认证失败。");
                }
            }

            @Override
            public void onClose() {
                //关闭
                if (bonusCallback != null) {
                    Log.d("pgaipc666", "实名认证弹框--->onSkip()");
                    bonusCallback.onSkip();
                }
            }
        }).show();
    }
}
