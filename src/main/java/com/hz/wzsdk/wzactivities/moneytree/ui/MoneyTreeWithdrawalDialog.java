/*
 * Shows the money tree withdrawal offer and runs the withdrawal request flow. initView binds the
 * views and calls updateCountdown, which labels the continue button from a stored last-watch time,
 * an interval from QuickManager and canWithdrawToday. Tapping withdraw calls requestWithdraw
 * directly when the user's getAlipayBind flag is 1; otherwise it opens AliPayAuthDialog, whose
 * callbacks lead back to requestWithdraw or to withdrawAfterAd. Both requests run on AppExecutors,
 * show and hide CustomProgressDialog on the UI thread, and finish in a
 * CommonWithdrawalSuccessDialog whose buttons report back through WithdrawListener.
 */
package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.api.ActivitiesService;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectWithdrawResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Withdrawal dialog of the money tree activity.
 */

public class MoneyTreeWithdrawalDialog extends AdDialog {

    /**
     * Host activity, used for UI-thread posts and for building follow-up dialogs after this dialog
     * has already been dismissed.
     */
    private Activity activity;
    /**
     * Sent as withdrawReward in both requests and shown in the tip text; exactly 10f makes
     * initView use the fixed tip and hide tipsText.
     */
    private float withdrawReward;
    private WithdrawListener listener;
    private TextView withdrawTipsText;
    private TextView continueText;
    private RelativeLayout continueLayout;
    private TextView withdrawText;
    private TextView tipsText;
    private ImageView adImage;
    /**
     * Created in initView and reused by updateCountdown; dismiss cancels it so its ticks stop when
     * the dialog closes.
     */
    private RxTimerUtils countdownTimer;
    /**
     * Zero selects the alternate label literal in updateCountdown and setComeTomorrow(true) on the
     * result dialogs; any other value keeps the continue label path.
     */
    private int canWithdrawToday;

    /**
     * canWithdrawToday must be set before show, because initView reads it; outside touches and
     * cancel are turned off, so closing is left to the base class's close and back handling and to
     * the listeners below.
     */
    public MoneyTreeWithdrawalDialog(Activity context, float withdrawReward, int canWithdrawToday){
        super(context);
        this.activity = context;
        this.withdrawReward = withdrawReward;
        this.canWithdrawToday = canWithdrawToday;
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.setWindowParams(Gravity.CENTER, 0.85f);
    }

    /**
     * All three overrides return true, so the base dialog animates, handles back press and shows
     * its close control.
     */
    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_money_tree_withdrawal;
    }

    @Override
    protected void initListeners() {
        // A tap acts only when the label equals the literal that is set once the countdown has
        // ended and canWithdrawToday is nonzero; during a countdown, in the zero state, or with no
        // listener, the tap does nothing and the dialog stays open.
        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(continueText.getText().toString().equals("\u7ee7\u7eed\u65bd\u80a5")){
                    if(listener != null){
                        listener.onWithdrawConfirmed();
                        dismiss();
                    }
                }
            }
        });
        withdrawText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce, so a double tap cannot start two withdrawal requests.
                if (ClickUtils.isFastDoubleClick(v))
                    return;
                // MineInfo can be null when user info has not loaded; that case goes to the
                // authorization dialog, the same as an unbound account.
                MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
                if (mineInfo != null && mineInfo.getAlipayBind() == 1) {
                    // Progress is shown before the request starts; the request's onSuccess and
                    // onFail both hide it.
                    activity.runOnUiThread(() -> CustomProgressDialog.show(activity));
                    requestWithdraw();
                } else {
                    showAliPayAuth();
                }
                // Runs in both branches once the request or the auth dialog has been started;
                // later dialogs use activity, not this dialog, so they still appear.
                dismiss();
            }
        });
    }

    /**
     * Maps the server reward type to a title and subtitle: 1 gives the first pair, 2 gives the
     * pair also used by withdrawAfterAd, and any other value leaves both as empty strings.
     */
    private void showResultDialog(int rewardType, float withdrawMoney) {
        String dialogTitle = "";
        String dialogSubTitle = "";
        if(rewardType == 1){
            dialogSubTitle = "\u73b0\u91d1\u5df2\u7ecf\u53d1\u9001\u5230\u60a8\u7684\u73b0\u91d1\u8d26\u6237~";
            dialogTitle = "\u63d0\u73b0\u6210\u529f";
        }else if(rewardType == 2){
            dialogTitle = "\u5b58\u5165\u4f59\u989d";
            dialogSubTitle = "\u63d0\u73b0\u5931\u8d25\uff0c\u73b0\u91d1\u5df2\u5b58\u5165\u4f59\u989d";
        }

        CommonWithdrawalSuccessDialog commonWithdrawalSuccessDialog = new CommonWithdrawalSuccessDialog(
                activity,
                dialogTitle,
                WithdrawalTextUtils.formatFloatTrimZero(withdrawMoney),
                dialogSubTitle,
                "\u7ee7\u7eed\u65bd\u80a5",
                "moneytree"
        );
        // Zero remaining withdrawals today switches the result dialog to its come-tomorrow state.
        commonWithdrawalSuccessDialog.setComeTomorrow(canWithdrawToday == 0);
        // The next button closes the result dialog and calls onWithdrawConfirmed; because closing
        // also fires the dismiss listener below, a tap on next reaches both listener callbacks.
        commonWithdrawalSuccessDialog.setOnNextClickListener(new CommonWithdrawalSuccessDialog.OnNextClickListener() {
            @Override
            public void onNextClick() {
                commonWithdrawalSuccessDialog.dismiss();
                if (listener != null) {
                    listener.onWithdrawConfirmed();
                }
            }
        });
        commonWithdrawalSuccessDialog.show();
        // Registered right after show; refreshData runs on every dismissal of the result dialog,
        // whichever way it is closed.
        commonWithdrawalSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(listener != null){
                    listener.refreshData();
                }
            }
        });
    }

    /**
     * Fallback taken when authorization reports failure: facaiWithdrawToBalance is called with the
     * same withdrawReward, and the params are built inside the worker runnable.
     */
    private void withdrawAfterAd(){
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("withdrawReward", withdrawReward);
                Map<String, Object> map = HttpParamUtils.buildCommonParams(params);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivitiesService.class)
                                .facaiWithdrawToBalance(map),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                super.onSubscribe(disposable);
                            }

                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                // Progress is hidden before the error flag is checked, so it
                                // closes on both outcomes; onFail hides it too.
                                activity.runOnUiThread(() -> CustomProgressDialog.disMissDialog());
                                if (!resultBean.getError()) {
                                    // Shows the same title and subtitle literals as reward type 2
                                    // in showResultDialog, but with the locally held
                                    // withdrawReward rather than an amount from the server.
                                    final CommonWithdrawalSuccessDialog dialog = new CommonWithdrawalSuccessDialog(
                                            activity,
                                            "\u5b58\u5165\u4f59\u989d",
                                            WithdrawalTextUtils.formatFloatTrimZero(withdrawReward),
                                            "\u63d0\u73b0\u5931\u8d25\uff0c\u73b0\u91d1\u5df2\u5b58\u5165\u4f59\u989d",
                                            "\u7ee7\u7eed\u65bd\u80a5",
                                            "moneytree"
                                    );
                                    dialog.setComeTomorrow(canWithdrawToday == 0);
                                    dialog.setOnNextClickListener(new CommonWithdrawalSuccessDialog.OnNextClickListener() {
                                        @Override
                                        public void onNextClick() {
                                            dialog.dismiss();
                                            if (listener != null) {
                                                listener.onWithdrawConfirmed();
                                            }
                                        }
                                    });
                                    dialog.show();
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            if(listener != null){
                                                listener.refreshData();
                                            }
                                        }
                                    });
                                    // Refresh the user's account info
                                    UserInfoManager.getInstance().refreshMineInfo();
                                } else {
                                    // A server-side error only shows a toast; no result dialog
                                    // appears and listener is not called.
                                    ToastUtils.toast(resultBean.getMsg());
                                }
                            }
                            @Override
                            public void onFail(String errMsg) {
                                super.onFail(errMsg);
                                ToastUtils.toast(errMsg);
                                activity.runOnUiThread(() -> CustomProgressDialog.disMissDialog());
                            }
                        }
                );
            }
        });
    }

    /**
     * Authorization outcomes: cancel does nothing, onSuccess5 retries requestWithdraw, and onFail4
     * falls back to withdrawAfterAd; both paths show progress first, because the request callbacks
     * hide it.
     */
    private void showAliPayAuth(){
        AliPayAuthDialog dialog = new AliPayAuthDialog(activity,withdrawReward, new AliPayAuthDialog.AuthListener() {
            @Override
            public void cancel(){
            }
            @Override
            public void onSuccess5() {
                activity.runOnUiThread(() -> CustomProgressDialog.show(activity));
                requestWithdraw();
            }
            @Override
            public void onFail4() {
                activity.runOnUiThread(() -> CustomProgressDialog.show(activity));
                withdrawAfterAd();
            }
        });
        dialog.show();
    }

    /**
     * params is built on the calling thread and captured by the runnable; only the network call
     * runs on the executor.
     */
    private void requestWithdraw(){
        Map<String,Object> params = new HashMap<>();
        params.put("withdrawReward",this.withdrawReward);
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivitiesService.class)
                                .withdrawFacai(HttpParamUtils.buildCommonParams(params)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                super.onSubscribe(disposable);
                            }

                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                activity.runOnUiThread(() -> CustomProgressDialog.disMissDialog());
                                if (!resultBean.getError()) {
                                    // The result body is parsed into CollectWithdrawResultBean so
                                    // the reward type and paid amount can be read.
                                    CollectWithdrawResultBean collectWithdrawResultBean = resultBean.getJavaBean(CollectWithdrawResultBean.class);
                                    // Reward type 0 asks for Alipay authorization, other types show the result
                                    if(collectWithdrawResultBean.getRewardType() == 0){
                                        showAliPayAuth();
                                    }else{
                                        // The amount shown here comes from the server response,
                                        // not from withdrawReward, so the two can differ.
                                        showResultDialog(collectWithdrawResultBean.getRewardType(), collectWithdrawResultBean.getWithdrawMoney());
                                    }
                                    // Refresh the user's account info
                                    UserInfoManager.getInstance().refreshMineInfo();
                                } else {
                                    ToastUtils.toast(resultBean.getMsg());
                                }
                            }
                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                ToastUtils.toast(msg);
                                activity.runOnUiThread(() -> CustomProgressDialog.disMissDialog());
                            }
                        }
                );
            }
        });
    }

    public void updateCountdown() {
        long mRewardLastWatchTime = (long) SPUtils.get("loop_watch_reward_time_moneytree", 0L);
        // Remaining wait = now minus last watch minus interval. Example: interval 30000, last
        // watch 10000 ms ago gives -20000, so the countdown runs; the default stored value 0 gives
        // a large positive difference and goes straight to the final label.
        long timeDiffMs = System.currentTimeMillis() - mRewardLastWatchTime - QuickManager.INSTANCE.getIntervalTime();
        if (timeDiffMs < 0) {
            // The negated difference is the time still left, in the same units as
            // currentTimeMillis.
            long countdownSeconds = Math.abs(timeDiffMs);
            // Any running countdown is cancelled first, so repeated calls to this public method
            // never stack two timers; the null check covers a call made before initView has
            // created the timer.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            if (countdownTimer == null) {
                countdownTimer = RxTimerUtils.get();
            }
            countdownTimer.countdown(countdownSeconds, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long currentSeconds) {
                    // Each tick value is divided by 1000 before it goes into the label, so 20000
                    // displays as 20; the ad image stays hidden while counting.
                    continueText.setText(currentSeconds / 1000 + "\u79d2\u540e\u65bd\u80a5");
                    adImage.setVisibility(View.GONE);
                }
                @Override
                public void onComplete() {
                    // The final label matches the no-wait branch below: zero hides the ad image,
                    // any other value shows it with the continue literal.
                    if (canWithdrawToday == 0) {
                        continueText.setText("\u660e\u65e5\u518d\u6765");
                        adImage.setVisibility(View.GONE);
                    }else{
                        continueText.setText("\u7ee7\u7eed\u65bd\u80a5");
                        adImage.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            if (canWithdrawToday == 0) {
                continueText.setText("\u660e\u65e5\u518d\u6765");
                adImage.setVisibility(View.GONE);
            }else{
                continueText.setText("\u7ee7\u7eed\u65bd\u80a5");
                adImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void dismiss() {
        // The countdown is stopped before the dialog goes away, so no tick updates a closed
        // dialog.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.dismiss();
        // After closing, DialogApi is asked to showActivityChap with the host held by the
        // inherited activityRef.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    /**
     * Affects only labels computed later, meaning the next updateCountdown or result dialog; text
     * already on screen is not changed.
     */
    public void setCanWithdrawToday(int canWithdrawToday){
        this.canWithdrawToday = canWithdrawToday;
    }

    @Override
    protected void initView() {
        countdownTimer = RxTimerUtils.get();
        withdrawTipsText = findViewById(R.id.tv_withdraw_tips);
        continueText = findViewById(R.id.tv_continue);
        continueLayout = findViewById(R.id.rl_continue);
        withdrawText = findViewById(R.id.tv_withdraw);
        tipsText = findViewById(R.id.tv_tips);
        adImage = findViewById(R.id.iv_ad);
        // Preset label; updateCountdown below rewrites it in the no-wait branch, and during a
        // countdown it is rewritten on the first tick.
        if (canWithdrawToday == 0) {
            continueText.setText("\u660e\u65e5\u518d\u6765");
        }
        updateCountdown();

        // An exact float comparison, so only a reward of exactly 10f takes the fixed-tip branch;
        // any other amount is formatted into the string resource and shows tipsText.
        if(this.withdrawReward == 10f){
            withdrawTipsText.setText("\u606d\u559c\u53ef\u63d0\u73b010\u5143~");
            tipsText.setVisibility(View.GONE);
        }else{
            tipsText.setVisibility(View.VISIBLE);
            // The resource string is filled in with the amount as formatted by
            // formatFloatTrimZero.
            withdrawTipsText.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_money_tree_withdrawal), WithdrawalTextUtils.formatFloatTrimZero(withdrawReward)));
        }
    }

    /**
     * The listener may never be set; every callback site checks for null first.
     */
    public void setListener(WithdrawListener listener){
        this.listener = listener;
    }

    /**
     * onWithdrawConfirmed comes from the continue tap and from the result dialogs' next button;
     * refreshData comes when a result dialog is dismissed.
     */
    public interface WithdrawListener {
        void onWithdrawConfirmed();

        void refreshData();
    }
}
