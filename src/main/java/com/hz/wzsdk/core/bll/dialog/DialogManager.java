/*
 * Singleton that asks the server for dialog data through HttpClient and WzApiService, then shows
 * reward, bind, withdrawal, notice and ad-tip dialogs. Each network-backed entry first builds a
 * CommonObserver, then posts a task to AppExecutors that builds the common params and fires the
 * request, so the dialog work happens in the observer callbacks. Dialogs are either shown directly
 * or handed to DialogQueueManager. One flow keeps state: checkWxBind, showWxBindDialog,
 * showWithdrawDialog and showWithdrawalResult run in that order and share isRequesting,
 * wxBindDialog and the progress timer, so one bind-and-withdraw flow runs at a time.
 */
package com.hz.wzsdk.core.bll.dialog;

import risk.limitad.core.RiskAdManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.ActivityStackManager2;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.api.LaunchApi;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickBasisActivity;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.DeviceCheckBean;
import com.hz.wzsdk.core.entity.EarnMoreBean;
import com.hz.wzsdk.core.entity.EarnMoreListBean;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.core.entity.dialog.UserNoticeBean;
import com.hz.wzsdk.core.entity.dialog.WithdrawalRecommendBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.reawrd.SingleActivityRewardBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.dialog.AdToastDialog;
import com.hz.wzsdk.core.ui.dialog.AliPayRealNameDialog;
import com.hz.wzsdk.core.ui.dialog.EarnMoreDialog;
import com.hz.wzsdk.core.ui.dialog.EarnWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.dialog.NoBrushDialog;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;
import com.hz.wzsdk.core.ui.dialog.SingleActivityRewardDialog;
import com.hz.wzsdk.core.ui.dialog.SplashNoticeDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalAccountErrorDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalFailedRecommendDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalPoorDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.dialog.WxBindMoneyDialog;
import com.hz.wzsdk.core.ui.dialog.WxGetMoneyDialog;
import com.hz.wzsdk.core.ui.dialog.WxRealNameDialog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

/**
 * 弹窗管理类
 */
public class DialogManager {
    /**
     * The bind dialog last created by showWxBindDialog, kept so both bind methods can skip when
     * one is already showing and so the bind success path can detach its dismiss listener before
     * closing it.
     */
    private WxBindMoneyDialog wxBindDialog;
    /**
     * Timer from startProgressTimer that closes the progress dialog if the bind operation never
     * answers; it is replaced on every start and cancelled by both bind callbacks.
     */
    private RxTimerUtils timer;
    /**
     * True while a bind-and-withdraw flow is underway; checkWxBind refuses to start another while
     * it is set.
     */
    private boolean isRequesting = false;

    /**
     * Private so the holder below is the only place an instance is made.
     */
    private DialogManager() {}

    /**
     * Lazy holder idiom: the JVM initialises this class, and so creates the instance, on the first
     * getInstance call, and class initialisation is thread safe.
     */
    private static class SingletonHolder {
        private static final DialogManager instance = new DialogManager();
    }

    /**
     * Returns the one shared instance; the flag, dialog and timer fields live on it, so every
     * caller shares one bind-and-withdraw flow.
     */
    public static DialogManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Shortcut that queues the dialog, passes a false dialog flag, shows the no-result hints and
     * sends rewardBeh as 1.
     */
    public void requestRewardNoticeDefault(Activity activity, String sceneParam, int type, OnRewardNoticeDialogCallback callback) {
        requestRewardNotice(activity, true, sceneParam, type, callback, false, true, true);
    }

    /**
     *  奖励通知
     * @param activity                      当前activity
     * @param addToQueue                    是否添加到弹窗队列
     * @param sceneParam                    场景参数
     * @param type                          类型
     * @param onRewardNoticeDialogCallback  回调
     * @param dialogFlag                    弹窗标记
     * @param showNoResultHint              显示无结果提示
     * @param rewardBeh                     是否发放奖励防刷参数
     */
    public void requestRewardNotice(Activity activity, boolean addToQueue, String sceneParam, int type, OnRewardNoticeDialogCallback onRewardNoticeDialogCallback, boolean dialogFlag, boolean showNoResultHint, boolean rewardBeh) {
        // Without a callback the result could go nowhere, so no request is made at all.
        if (onRewardNoticeDialogCallback == null) {
            return;
        }
        // A finishing or destroyed activity cannot host a dialog; the caller still gets its null
        // result so it can move on.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onRewardNoticeDialogCallback.onNoticeResult(null);
            return;
        }
        // Every branch of this observer calls onNoticeResult exactly once, with null unless a
        // dialog may be shown.
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    RewardNoticeBean rewardNoticeBean = resultBean.getJavaBean(RewardNoticeBean.class);
                    // Limit flags 1 and 2 are both treated as limited: no dialog is built and the
                    // caller gets null.
                    if (rewardNoticeBean != null && (rewardNoticeBean.getLimitFlag() == 1 || rewardNoticeBean.getLimitFlag() == 2)) {
                        // The hint is reported once per day per scene: the key is today's yyyyMMdd
                        // string followed by sceneParam, so a second limited answer for the same
                        // scene on the same day finds the flag set and skips rewardError, while a
                        // new day gives a new key.
                        if (showNoResultHint && !SPUtils.getBoolean(DateUtils.getNowString(DateUtils.yyyyMMdd.get()) + sceneParam, false)) {
                            SPUtils.putBoolean(DateUtils.getNowString(DateUtils.yyyyMMdd.get()) + sceneParam, true);
                            DataApi.getInstance().rewardError(rewardNoticeBean.getLimitFlag(),true);
                        }
                        onRewardNoticeDialogCallback.onNoticeResult(null);
                        return;
                    } else if (rewardNoticeBean == null) {
                        if (showNoResultHint) {
                            ToastUtils.toast("暂无奖励");
                        }
                        onRewardNoticeDialogCallback.onNoticeResult(null);
                        return;
                    }
                    // Set on the bean before the callback, so both the caller and the dialog built
                    // from this bean carry the scene.
                    rewardNoticeBean.setSceneParam(sceneParam);
                    // 回调返回true时才展示奖励弹窗
                    boolean isFloatWindow = onRewardNoticeDialogCallback.onNoticeResult(rewardNoticeBean);
                    if (!isFloatWindow) {
                        return;
                    }
                    // Asks UserInfoManager to refresh the user's info as a reward dialog is about
                    // to be built.
                    UserInfoManager.getInstance().fetchMineInfo();
                    // The status is moved to REWARD_NOTICE only from IDLE, and onDismiss resets it
                    // to IDLE only when this dialog set the status.
                    final boolean setNoticeStatus = AppEventManager.INSTANCE.isIdleStatus();
                    if (setNoticeStatus) {
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.REWARD_NOTICE);
                    }
                    // The listener bridges dialog events back to the caller: dismiss goes to
                    // onDialogDismiss, a reward goes to onReward, and close does nothing.
                    RewardNoticeDialog noticeDialog = new RewardNoticeDialog(activity, rewardNoticeBean, new RewardNoticeDialog.RewardListener() {
                        @Override
                        public void onDismiss() {
                            onRewardNoticeDialogCallback.onDialogDismiss();
                            if (setNoticeStatus) {
                                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                            }
                        }

                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void onReward(BonusResultBean result) {
                            // Example: currencyType 1 builds the toast from getShowRewardGold and
                            // the hzwz_text_gold string; any other type uses getShowRewardAmount
                            // with hzwz_text_yuan. A null result skips the toast but is still
                            // passed to onReward.
                            if (result != null) {
                                StringBuffer stringBuffer = new StringBuffer("");
                                if (result.getCurrencyType() == 1) {
                                    stringBuffer.append(result.getShowRewardGold()).append(ResUtils.getString(R.string.hzwz_text_gold));
                                } else {
                                    stringBuffer.append(result.getShowRewardAmount()).append(ResUtils.getString(R.string.hzwz_text_yuan));
                                }
                                ToastUtils.toast(ResUtils.getString(R.string.hzwz_text_gongxi) + ResUtils.getString(R.string.hzwz_text_get) + stringBuffer.toString());
                            }
                            onRewardNoticeDialogCallback.onReward(result);
                        }
                    }, dialogFlag);
                    if (addToQueue) {//添加到弹窗队列
                        DialogQueueManager.INSTANCE.addTask(activity, noticeDialog, true);
                    } else {
                        noticeDialog.show();
                    }
                } else {
                    // A server error answers null and shows the server's message.
                    onRewardNoticeDialogCallback.onNoticeResult(null);
                    ToastUtils.toast(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                // On a network failure the error text is toasted and the caller gets null, so it
                // never waits on a missing result.
                ToastUtils.toast(errMsg);
                onRewardNoticeDialogCallback.onNoticeResult(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        // The request runs on the executor; the observer built above handles whatever comes back.
        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... args) {
                Map<String, Object> params = new HashMap<>();
                params.put("sceneParam", sceneParam);
                params.put("type", type);
                // rewardBeh travels as 1 or 0, not as a boolean.
                params.put("rewardBeh", rewardBeh ? 1 : 0);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).getValueRewardNotice(HttpParamUtils.buildCommonParams(params)), commonObserver);
            }
        });
    }

    /**
     * Callback for requestRewardNotice. onNoticeResult is called once per request, with null when
     * there is nothing to show; its return value decides whether the dialog is built, and only
     * when it is can onReward and onDialogDismiss follow.
     */
    public interface OnRewardNoticeDialogCallback {
        void onReward(BonusResultBean result);

        boolean onNoticeResult(RewardNoticeBean rewardNoticeBean);

        void onDialogDismiss();
    }

    /**
     * 检测微信绑定
     */
    public void checkWxBind() {
        // Returns before isRequesting is touched, so this early exit needs no clearing.
        if (QuickManager.INSTANCE.isShowEmpVideo()) {
            return;
        }
        // isRequesting guards the whole bind-and-withdraw flow, not just this request. Every early
        // return below must clear it. When the bind dialog opens it stays set, and it is cleared
        // when the bind dialog closes without binding, or later in showWithdrawDialog.
        if (isRequesting) {//正在请求接口，不能重复请求
            return;
        }
        // Set before any check so a second call that arrives while this one is running is
        // rejected.
        isRequesting = true;
        Activity activity = ActivityStackManager2.getInstance().getTopActivity();
        // Wz_sdk_type 1 requires a QuickBasisActivity on top and type 2 requires the Cocos bridge
        // activity; any other type skips the activity check.
        if (ContentConfig.getWz_sdk_type() == 1) {
            if (!(activity instanceof QuickBasisActivity)) {//非QuickBasisActivity页面不检测绑定状态
                isRequesting = false;
                return;
            }
        } else if (ContentConfig.getWz_sdk_type() == 2) {
            Class<?> cls = null;
            // The class is looked up by name so this code needs no compile-time link to it; if it
            // cannot be loaded, cls stays null, the activity check is skipped and the flow
            // continues.
            try {
                cls = Class.forName("com.hzwz.cocos.creator.bridge.base.HZWzCocosActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (cls != null && (!cls.isInstance(activity))) {
                isRequesting = false;
                return;
            }
        }

        // A bind dialog already on screen must not be stacked with a second one.
        if (wxBindDialog != null && wxBindDialog.isShowing()) {
            isRequesting = false;
            return;
        }


        // Without cached user info there is no balance to judge, so the flow stops.
        MineInfo info = UserInfoManager.getInstance().getMineInfo();
        if (info == null) {
            isRequesting = false;
            return;
        }
        // Gold counts at 10000 per unit of amount. Example: amount 0.1 and gold 2500 give 0.1 +
        // 0.25 = 0.35, which passes; amount 0.1 and gold 1000 give 0.2, below 0.3, so the flow
        // stops.
        float balance = info.getAmount() + info.getGold() / 10000f; //余额
        if (balance < 0.3) {
            isRequesting = false;
            return;
        }

        // The bind status is fetched from the server on the executor; isRequesting stays set until
        // an outcome below clears it or a dialog takes over.
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).checkWxBind(HttpParamUtils.buildCommonParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            DeviceCheckBean bean = resultBean.getJavaBean(DeviceCheckBean.class);
                            if (bean != null) {
                                // Not bound opens the bind dialog and leaves isRequesting set,
                                // since the flow goes on there; bound reports the bind with the
                                // union id and ends the flow.
                                if (bean.getWxBind() != 1) {
                                    showWxBindDialog();
                                } else {
                                    DataApi.getInstance().reportBind(1, bean.getUnionId(), false);
                                    isRequesting = false;
                                }
                            } else {
                                // No bean, like a server error, ends the flow without a dialog.
                                isRequesting = false;
                            }
                        } else {
                            isRequesting = false;
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        // A network failure ends the flow so a later checkWxBind can try again.
                        isRequesting = false;
                    }
                });
            }
        });
    }

    /**
     * Checked again here because time has passed since checkWxBind's own guard while the bind
     * request ran.
     */
    private void showWxBindDialog() {
        if (wxBindDialog != null && wxBindDialog.isShowing()) {
            isRequesting = false;
            return;
        }
        // Uses the top activity at this moment, which may differ from the one checkWxBind looked
        // at before the request.
        final Activity activity = ActivityStackManager2.getInstance().getTopActivity();
        wxBindDialog = new WxBindMoneyDialog(activity, 0.3f);
        wxBindDialog.setCallback(new WxBindMoneyDialog.BindClickCallback() {
            @Override
            public void onClick() {
                // The progress dialog covers the bind operation, and the timer closes it if
                // neither bind callback arrives in time.
                CustomProgressDialog.show(activity);
                startProgressTimer();
                QuickManager.INSTANCE.startWithAndroid(activity, "OPERATE_BIND_WECHAT", "", new QuickManager.OperateListener() {
                    @Override
                    public void onSuccess(String msg) {
                        // Cancelling the timer stops it from closing a progress dialog shown later
                        // by showWithdrawDialog.
                        if (timer != null) {
                            timer.cancel();
                        }
                        // The dismiss listener is detached first: it would clear isRequesting, but
                        // the flow is not over and showWithdrawDialog clears it later.
                        wxBindDialog.setOnDismissListener((DialogInterface.OnDismissListener) null);
                        wxBindDialog.dismiss();
                        CustomProgressDialog.disMissDialog();
                        showWithdrawDialog();
                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        // On a bind failure the bind dialog stays open so the user can try again;
                        // isRequesting is cleared only when that dialog is dismissed.
                        if (timer != null) {
                            timer.cancel();
                        }
                        CustomProgressDialog.disMissDialog();
                        ToastUtils.toast(msg);
                    }

                    @Override
                    public void onAdInfo(WzAdInfo wzAdInfo) {

                    }

                    @Override
                    public void onVideoPlayComplete() {

                    }

                    @Override
                    public void onRewardResult(boolean isReward) {

                    }
                });
            }
        });
        // Any dismissal while this listener is still attached ends the flow, which covers closing
        // the dialog without binding.
        wxBindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isRequesting = false;
            }
        });
        wxBindDialog.show();
    }

    /**
     * 显示0.3元提现dialog
     */
    private void showWithdrawDialog() {
        // Runs after a successful bind with isRequesting still set; on a click, the risk block, a
        // config error, a config success and a network failure each clear it.
        final Activity activity = ActivityStackManager2.getInstance().getTopActivity();
        // 展示0.3元提现
        final WxGetMoneyDialog wxGetMoneyDialog = new WxGetMoneyDialog(activity, 0.3f);
        wxGetMoneyDialog.setCallback(new WxGetMoneyDialog.GetClickCallback() {
            @Override
            public void onClick() {
                // 防刷检测
                if (AdRiskManager.getInstance().isWithdrawDisabled()) {
                    wxGetMoneyDialog.dismiss();
                    isRequesting = false;
                    ToastUtils.toast("此设备异常，不允许提现");
                    return;
                }
                // The progress dialog stays up through the config request and, on the 0.3 path,
                // through the withdraw call, whose callbacks close it.
                CustomProgressDialog.show(activity);
                AppExecutors.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).getWithdrawConfig(HttpParamUtils.buildCommonParams(null)), new CommonObserver<ResultBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                // Any successful config answer ends the flow and closes the money
                                // dialog before the config is examined; the withdraw call or page
                                // launch that follows does not depend on isRequesting.
                                if (!resultBean.getError()) {
                                    isRequesting = false;
                                    wxGetMoneyDialog.dismiss();
                                    WithdrawalConfigBean withdrawalConfigBean = resultBean.getJavaBean(WithdrawalConfigBean.class);
                                    if (withdrawalConfigBean != null) {
                                        if (withdrawalConfigBean.getList() != null && !withdrawalConfigBean.getList().isEmpty()) {
                                            WithdrawalConfigBean.WithdrawalModeBean withdrawalMode = null;
                                            // The first mode whose amount equals 0.3f is used.
                                            // Example: modes 0.3, 1 and 5 pick the 0.3 mode; modes
                                            // 1 and 5 pick none, and the user is sent to the full
                                            // withdrawal page instead.
                                            for (WithdrawalConfigBean.WithdrawalModeBean withdrawal : withdrawalConfigBean.getList()) {
                                                if (withdrawal.getAmount() == 0.3f) { // 只给用户0.3元的提现
                                                    withdrawalMode = withdrawal;
                                                    break;
                                                }
                                            }
                                            if (withdrawalMode != null) {
                                                // The withdraw id comes from the chosen mode and the
                                                // scheme id from the config; the answer decides
                                                // which result dialog or toast follows.
                                                DataApi.getInstance().withdraw(withdrawalMode.getWithdrawId(), withdrawalConfigBean.getSchemeId(), new DataApi.WithdrawCallback() {
                                                    @Override
                                                    public void onFail(String errMsg) {
                                                        // A withdraw failure only closes the progress
                                                        // dialog; no message is shown here.
                                                        CustomProgressDialog.disMissDialog();
                                                    }

                                                    @Override
                                                    public void onWithdrawalResult(boolean isSuccess, boolean isNormal, String msg, String errCode) {
                                                        // A withdraw answer closes the progress dialog, then
                                                        // showWithdrawalResult turns it into a result dialog
                                                        // or a toast.
                                                        CustomProgressDialog.disMissDialog();
                                                        showWithdrawalResult(isSuccess, isNormal, msg, errCode);
                                                    }
                                                });
                                            } else {
                                                CustomProgressDialog.disMissDialog();
                                                // No 0.3 mode, so the full withdrawal page is opened
                                                // instead.
                                                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.WITHDRAWAL);
                                            }
                                        } else {
                                            CustomProgressDialog.disMissDialog();
                                            // An empty or missing mode list takes the same
                                            // fallback to the withdrawal page.
                                            LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.WITHDRAWAL);
                                        }
                                    } else {
                                        CustomProgressDialog.disMissDialog();
                                        // A config with no body takes the same fallback as well.
                                        LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.WITHDRAWAL);
                                    }
                                } else {
                                    // A server error ends the flow, closes both dialogs and shows
                                    // the server's message.
                                    isRequesting = false;
                                    wxGetMoneyDialog.dismiss();
                                    CustomProgressDialog.disMissDialog();
                                    ToastUtils.toast(resultBean.getMsg());
                                }
                            }

                            // On a network failure the money dialog is not touched here, so the
                            // dialog stays on screen; isRequesting is cleared.
                            @Override
                            public void onFail(String errMsg) {
                                super.onFail(errMsg);
                                isRequesting = false;
                                CustomProgressDialog.disMissDialog();
                                ToastUtils.toast(errMsg);
                            }
                        });
                    }
                });
            }
        });
        wxGetMoneyDialog.show();
    }

    /**
     * 显示提现结果
     */
    private void showWithdrawalResult(boolean isSuccess, boolean isNormal, String msg, String errCode) {
        // Starts with no dialog; only branches that assign one get it queued, the others just
        // toast.
        AdDialog dialog = null;
        if (isSuccess) {
            // Success asks for fresh user info, then isNormal picks the plain or the earn success
            // dialog.
            UserInfoManager.getInstance().fetchMineInfo();
            // 正常提现
            if (isNormal) {
                dialog = new WithdrawalSuccessDialog(ActivityStackManager2.getInstance().getTopActivity(), msg, errCode, XUtil.getContext().getString(R.string.hzwz_text_withdrawal_success_desc));
                // 赚钱提现
            } else {
                dialog = new EarnWithdrawalSuccessDialog(ActivityStackManager2.getInstance().getTopActivity(), msg, errCode);
            }
        } else {
            // 未达预期收益无法提现
            if (TextUtils.equals(errCode, "600012")) {
                dialog = new WithdrawalPoorDialog(ActivityStackManager2.getInstance().getTopActivity());
            } else if (TextUtils.equals(errCode, "600013")) {
                ToastUtils.toast(msg);
            } else {
                ToastUtils.toast(msg);
            }
        }
        if (dialog != null) {
            // The result dialog is queued on the current top activity rather than shown directly.
            DialogQueueManager.INSTANCE.addTask(ActivityStackManager2.getInstance().getTopActivity(), dialog, true);
        }
    }

    /**
     * Cancels any earlier timer so only one can close the progress dialog, then starts a new one
     * with 10000 passed to RxTimerUtils.timer; when it fires, if no bind callback cancelled it
     * first, it closes the progress dialog.
     */
    private void startProgressTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = RxTimerUtils.get();
        timer.timer(10000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                CustomProgressDialog.disMissDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 单次活动奖励回调
     */
    public interface SingleActivityRewardCallback {
        /**
         * 单次活动激励视频回调，用于是否需要展示
         *
         * @param singleActivityRewardBean 活动数据
         * @return true否则false
         */
        boolean shouldShowReward(SingleActivityRewardBean singleActivityRewardBean);

        /**
         * 弹窗消失回调
         */
        void onDialogDismiss();
    }

    /**
     * 显示单次活动奖励弹窗
     *
     * @param activity     上下文
     * @param addToQueue   是否添加到弹窗队列
     * @param placeId      广告位
     * @param ecpm         广告ecpm
     * @param uuid         激励视频uuid
     * @param rewardBeh    是否发放奖励防刷参数
     * @param segmentName  分包名称
     * @param callback     回调
     */
    public void showSingleActivityReward(Activity activity, boolean addToQueue,
                                         String placeId, String ecpm, String uuid, int rewardBeh,String segmentName,
                                         SingleActivityRewardCallback callback) {
        // Without a callback nothing is requested.
        if (callback == null) return;
        // A dead activity gets shouldShowReward(null) so the caller is still answered.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            callback.shouldShowReward(null);
            return;
        }
        // Turns the server's single-activity answer into a dialog; its onAdReward hook calls this
        // method again, so each further ad reward makes a new request and a new dialog.
        final CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    SingleActivityRewardBean singleActivityRewardBean = resultBean.getJavaBean(SingleActivityRewardBean.class);
                    if (singleActivityRewardBean == null) {
                        callback.shouldShowReward(null);
                        return;
                    }
                    UserInfoManager.getInstance().fetchMineInfo();
                    // The dialog gets the place id, the gold amount and a flag that is true when
                    // getEnable() is 0.
                    SingleActivityRewardDialog singleActivityRewardDialog = new SingleActivityRewardDialog(activity,placeId,singleActivityRewardBean.getGold(),(singleActivityRewardBean.getEnable()==0));
                    singleActivityRewardDialog.setRewardListener(new SingleActivityRewardDialog.RewardListener() {
                        @Override
                        public void onAdReward(String ecpm, String uuid,String placeId,boolean rewardBeh, String segmentName) {
                            // A further reward from inside the dialog restarts this method with
                            // that ad's values but the same activity, queue choice and callback;
                            // rewardBeh is turned back into 1 or 0.
                            showSingleActivityReward(activity, addToQueue,placeId,ecpm,uuid,rewardBeh?1:0,segmentName,callback);
                        }

                        @Override
                        public void onDialogDismiss() {
                            // On dismiss the caller first gets the bean, then the dismiss call;
                            // the boolean shouldShowReward returns is not used on any path in this
                            // method.
                            callback.shouldShowReward(singleActivityRewardBean);
                            callback.onDialogDismiss();
                        }
                    });
                    if(addToQueue){//添加到弹窗队列
                        DialogQueueManager.INSTANCE.addTask(activity,singleActivityRewardDialog,true);
                    }else{
                        singleActivityRewardDialog.show();
                    }
                } else {
                    // A server error, like a network failure below, toasts the message and answers
                    // null.
                    ToastUtils.toast(resultBean.getMsg());
                    callback.shouldShowReward(null);
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                ToastUtils.toast(errMsg);
                callback.shouldShowReward(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... args) {
                Map<String, Object> params = new HashMap<>();
                // ecpm is sent through HttpParamUtils.encryptData; the other values go as given.
                params.put("ecpm", HttpParamUtils.encryptData(ecpm));
                params.put("uuid", uuid);//uuid
                params.put("placeId", placeId);//placeId
                params.put("rewardBeh", rewardBeh);
                params.put("segmentName", segmentName);
                // The ad context fields are read from QuickManager when the task runs, not when
                // this method is called.
                QuickManager manager = QuickManager.INSTANCE;
                params.put("adp", manager.adp);
                params.put("adType", manager.adType);
                params.put("requestId", manager.requestId);
                params.put("adProviderKey", manager.adProviderKey);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).checkSingleActivity(HttpParamUtils.buildCommonParams(params)), commonObserver);
            }
        });
    }

    /**
     * 加载赚多多数据
     */
    public void loadEarnMore(Activity activity, EarnMoreDialog.EarnMoreListener listener) {
        // The caller's listener only hears failures; on success the dialog gets its own listener
        // whose methods do nothing.
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    EarnMoreListBean bean = resultBean.getJavaBean(EarnMoreListBean.class);
                    EarnMoreBean earnMoreBean = new EarnMoreBean();
                    // Only the first list entry is used. Its function list is pruned in place of
                    // items whose funcOpt is an app tag in AdRiskManager, and of NOVICE_RED when
                    // the noNewRedPacket tag is set. Example: with noNewRedPacket set, a list of
                    // NOVICE_RED and one other option keeps only the other.
                    if (null != bean && bean.getList() != null && bean.getList().size() > 0) {
                        if (bean.getList().get(0) != null && bean.getList().get(0).funcList != null) {
                            ListIterator<EarnMoreBean.EarnMoreBeanItem> iterator = bean.getList().get(0).getFuncList().listIterator();
                            while (iterator.hasNext()) {
                                EarnMoreBean.EarnMoreBeanItem data = iterator.next();
                                if(AdRiskManager.getInstance().hasAppTag(data.getFuncOpt()) ||
                                        (AdRiskManager.getInstance().hasAppTag("noNewRedPacket") && "NOVICE_RED".equals(data.getFuncOpt()))){
                                    iterator.remove();
                                }
                            }
                            earnMoreBean = bean.getList().get(0);
                        }
                    }
                    // With no usable list the dialog still shows, built from an empty
                    // EarnMoreBean.
                    new EarnMoreDialog(activity, earnMoreBean, new EarnMoreDialog.EarnMoreListener() {
                        @Override
                        public void onSuccess(EarnMoreBean data) {

                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    }).show();
                } else {
                    // A server error reports onFail with null; a network failure below passes the
                    // error text.
                    if (null != listener) {
                        listener.onFail(null);
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                if (null != listener) {
                    listener.onFail(errMsg);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... args) {
                Map<String, Object> params = new HashMap<>();
                params.put("catKey", "earn_more");
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).listEnter(HttpParamUtils.buildCommonParams(params)), commonObserver);
            }
        });
    }

    /**
     * 展示支付宝实名认证弹窗
     */
    public void showAliPayRealName(Activity activity) {
        // Success does nothing here; a failure shows its error text.
        new AliPayRealNameDialog(activity, new AliPayRealNameDialog.AliPayResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String errMessage) {
                ToastUtils.toast(errMessage);
            }
        }).show();
    }

    /**
     * 展示微信实名认证弹窗
     */
    public void showWxRealName(Activity activity) {
        // As with showAliPayRealName, only a failure has an effect: its message is toasted.
        new WxRealNameDialog(activity, new WxRealNameDialog.RealNameListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.toast(msg);
            }
        }).show();
    }

    /**
     * 显示提现失败推荐弹窗
     */
    public void showWithdrawalFailedRecommend(Activity activity, WithdrawalRecommendBean bean) {
        // Shown directly, not through DialogQueueManager.
        new WithdrawalFailedRecommendDialog(activity, bean).show();
    }

    /**
     * Callback for showUserNotice: onNoData when no notice will be shown, onDialogDismiss after
     * the notice closes through its close or do-not-notice button.
     */
    public interface UserNoticeCallback {
        void onNoData();

        void onDialogDismiss();
    }

    /**
     * 获取开屏公告弹窗
     */
    public void showUserNotice(Activity activity, UserNoticeCallback callback) {
        // A missing body, a server error and a network failure all report onNoData; a notice is
        // queued through DialogQueueManager with the two-argument addTask.
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    UserNoticeBean userNoticeBean = resultBean.getJavaBean(UserNoticeBean.class);
                    if (userNoticeBean == null) {
                        if (callback != null) {
                            callback.onNoData();
                        }
                        return;
                    }
                    SplashNoticeDialog splashNoticeDialog = new SplashNoticeDialog(activity, userNoticeBean);

                    splashNoticeDialog.setClickListener(new SplashNoticeDialog.DialogClickListener() {

                        @Override
                        public void onClickClose() {
                            // Close dismisses first, reports stat type 0 and calls onDialogDismiss
                            // whether the report succeeds or fails, so the caller is not held up
                            // by the stat call.
                            splashNoticeDialog.dismiss();
                            reportSplashStat(0, userNoticeBean.getId(), new DataApi.SplashNoticeStatCallback() {
                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onDialogDismiss();
                                    }
                                }

                                @Override
                                public void onFail(String errMsg) {
                                    if (callback != null) {
                                        callback.onDialogDismiss();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onClickNotNotice() {
                            // Same as close, but reports stat type 1.
                            splashNoticeDialog.dismiss();
                            reportSplashStat(1, userNoticeBean.getId(), new DataApi.SplashNoticeStatCallback() {
                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onDialogDismiss();
                                    }
                                }

                                @Override
                                public void onFail(String errMsg) {
                                    if (callback != null) {
                                        callback.onDialogDismiss();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onClickPic(UserNoticeBean userNoticeBean) {
                            // A picture click opens the notice's function through QuickManager; it
                            // reports no stat and does not call onDialogDismiss.
                            splashNoticeDialog.dismiss();
                            QuickManager.INSTANCE.start(activity, userNoticeBean.getFuncType(), userNoticeBean.getFuncOpt(), userNoticeBean.getFuncParam());
                        }
                    });
                    DialogQueueManager.INSTANCE.addTask(activity, splashNoticeDialog);
                } else {
                    if (callback != null) {
                        callback.onNoData();
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                if (callback != null) {
                    callback.onNoData();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... args) {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).getMsgSplashConfig(HttpParamUtils.buildCommonParams(null)), commonObserver);
            }
        });
    }

    /**
     * Reports which notice button was used for the given notice id; a server error is mapped to
     * callback.onFail with the server's message, so callers handle one failure path.
     */
    private void reportSplashStat(int type, int splashMsgId, DataApi.SplashNoticeStatCallback callback) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(resultBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                if (callback != null) {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... args) {
                Map<String, Object> params = new HashMap<>();
                params.put("type", type);
                params.put("splashMsgId", splashMsgId);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).reportMsgSplashStat(HttpParamUtils
                        .buildCommonParams(params)), commonObserver);
            }
        });
    }

    /**
     * 展示提现账号错误弹窗
     */
    public void showWithdrawalAccountError(Activity activity, int error) {
        // error 1 opens showWxRealName on confirm; any other value opens showAliPayRealName.
        WithdrawalAccountErrorDialog dialog = new WithdrawalAccountErrorDialog(activity);
        dialog.setCallback(new WithdrawalAccountErrorDialog.AccountErrorCallback() {
            @Override
            public void onConfirm() {
                if (error == 1) {//微信
                    //重新绑定/实名微信
                    showWxRealName(activity);
                } else {
                    //绑定/实名支付宝
                    showAliPayRealName(activity);
                }
            }
        });
        dialog.show();
    }

    /**
     * 展示检测广告提示
     *
     * @param type          提示类型
     * @param riskShowType  风控方式
     * @param funcOpt       入口标识
     */
    public void showAdTips(Activity activity, int type, int riskShowType, String funcOpt, int forbidType, String titleTip) {
        // For types 2 and 4 no request is made when the SIM operator string contains "unsim"; only
        // a toast is shown.
        if ((type == 2 || type == 4) && !TextUtils.isEmpty(RiskAdManager.getSimOperator()) && RiskAdManager.getSimOperator().contains("unsim")) {
            ToastUtils.toast("请插电话卡后再来赚钱");
            return;
        }
        // Shows the tip dialog for the requested type once the config arrives, or falls back to
        // toasting titleTip.
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    AdTipsBean bean = resultBean.getJavaBean(AdTipsBean.class);
                    if (bean != null) {
                        // An empty tip word falls back to titleTip and also triggers a black info
                        // refresh.
                        if (TextUtils.isEmpty(bean.getTipWord())) {
                            bean.setTipWord(titleTip);
                            BlackManager.getInstance().refreshBlackInfo();
                        }
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            // Entries are removed in place when AdRiskManager has an app tag equal
                            // to their funcOpt or appId, or when noNewRedPacket is set and the
                            // entry is NOVICE_RED.
                            ListIterator<AdTipsBean.EnterConfigBean> iterator = bean.getList().listIterator();
                            while (iterator.hasNext()) {
                                AdTipsBean.EnterConfigBean data = iterator.next();
                                if(AdRiskManager.getInstance().hasAppTag(data.getFuncOpt()) || AdRiskManager.getInstance().hasAppTag(data.getAppId())
                                        || (AdRiskManager.getInstance().hasAppTag("noNewRedPacket") && "NOVICE_RED".equals(data.getFuncOpt()))){
                                    iterator.remove();
                                }
                            }
                        }
                        // Type 1 shows NoBrushDialog for brush tip types 1 and 2 and a toast
                        // otherwise; types 2 and 3 show AdToastDialog with true; type 4 shows it
                        // with false; other types show nothing.
                        if (type == 1) {
                            if(bean.getBrushTipType() == 1||bean.getBrushTipType() == 2){
                                NoBrushDialog tipsDialog = new NoBrushDialog(activity, bean);
                                tipsDialog.show();
                            }else{
                                ToastUtils.toast(bean.getTipWord());
                            }

                        } else if (type == 2 || type == 3) {
                            AdToastDialog adToastDialog = new AdToastDialog(activity, bean, riskShowType, true);
                            adToastDialog.show();
                        } else if (type == 4) {
                            AdToastDialog adToastDialog = new AdToastDialog(activity, bean, riskShowType, false);
                            adToastDialog.show();
                        }
                    } else {
                        // Type 3 stays silent on a missing body or a server error; a missing body
                        // also triggers a black info refresh.
                        if (type != 3) {
                            ToastUtils.toast(titleTip);
                        }
                        BlackManager.getInstance().refreshBlackInfo();
                    }
                } else {
                    if (type != 3) {
                        ToastUtils.toast(titleTip);
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                // A network failure toasts titleTip for every type, type 3 included.
                ToastUtils.toast(titleTip);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> hashMap = new HashMap<>();
                // Type 4 is sent to the server as 2, so both fetch the same config and differ only
                // in the dialog's last argument. Example: type 4 posts type 2 and then shows
                // AdToastDialog with false.
                if (type == 4) {
                    hashMap.put("type", 2);
                } else {
                    hashMap.put("type", type);
                }
                hashMap.put("riskShowType", riskShowType);
                hashMap.put("funcOpt", funcOpt);
                hashMap.put("forbidType", forbidType);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).getAdTipsConfig(HttpParamUtils.buildCommonParams(hashMap)), commonObserver);
            }
        });
    }
}
