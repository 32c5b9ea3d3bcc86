/*
 * Shows the reward just earned from fertilizing, with the amount, an optional withdrawal hint and
 * a continue button whose label depends on rewardType and a cooldown. The cooldown is measured
 * from a time stored in SPUtils under "loop_watch_reward_time_moneytree" plus QuickManager's
 * interval. While the cooldown runs, an RxTimerUtils countdown rewrites the label on each tick. A
 * tap acts only once the label reads "继续施肥" and a callback has been set. Dismissing cancels the
 * timer before closing.
 */
package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;

/**
 * @desc 获得奖励弹框
 */
public class MoneyTreeRewardDialog extends AdDialog {

    private MultipleTextView moneyView;
    private TextView withdrawTipsView;
    private TextView noPunchKey;
    private ImageView disableDoubleScreenAdKey;
    private RelativeLayout disableScreenAdKey;

    private float amount;
    /**
     * Compared against fixed tiers in initView to choose which withdrawal hint to show, if any.
     */
    private float noDailyTaskKey;
    /**
     * A value of 0 makes the button read "明日再来" and hides the ad icon once no countdown is
     * pending.
     */
    private int rewardType;

    /**
     * Created in initView. It is cancelled in dismiss and before each new countdown, so only one
     * countdown writes to the label at a time.
     */
    private RxTimerUtils nativeMistakeFlag;
    private AppExecutors callback;

    /**
     * The dialog cannot be closed by touching outside or by cancel. It is centred via
     * setWindowParams with 0.85f.
     */
    public MoneyTreeRewardDialog(final Activity context, float amount, float noDailyTaskKey, int rewardType) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);

        this.amount = amount;
        this.noDailyTaskKey = noDailyTaskKey;
        this.rewardType = rewardType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_money_tree_reward;
    }

    public void setCallback(AppExecutors callback) {
        this.callback = callback;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected void initListeners() {

        disableScreenAdKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as state. During a countdown or with "明日再来" the tap does
                // nothing. Without a callback the dialog also stays open.
                if (noPunchKey.getText().toString().equals("继续施肥")) {
                    if (callback != null) {
                        callback.onContinueClick();
                        MoneyTreeRewardDialog.this.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Stops countdown ticks from writing into views of a dialog that is no longer shown.
        if (nativeMistakeFlag != null) {
            nativeMistakeFlag.cancel();
        }
        super.dismiss();
        // Runs after super.dismiss, passing the activity held in activityRef to DialogApi.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected void initView() {
        nativeMistakeFlag = RxTimerUtils.get();
        moneyView = findViewById(R.id.tv_money);
        withdrawTipsView = findViewById(R.id.tv_withdraw_tips);
        noPunchKey = findViewById(R.id.tv_continue);
        disableScreenAdKey = findViewById(R.id.rl_continue);
        disableDoubleScreenAdKey = findViewById(R.id.iv_ad);
        // updateCountdown runs right after and may replace this label, either on the first tick or
        // in its own else branch.
        if (rewardType == 0) {
            noPunchKey.setText("明日再来");
        }
        updateCountdown();
        // An amount of zero or less leaves the layout's default content text.
        if (amount > 0) {
            moneyView.setContentText(WithdrawalTextUtils.formatFloatTrimZero(amount));
        }
        if (noDailyTaskKey > 0) {
            //根据触发提现功能的规则显示提示语
            withdrawTipsView.setVisibility(View.VISIBLE);
            // Picks the largest tier not above the value. For example 3.7 passes 10 and 5 and
            // stops at 2, giving "2". A value of 0.1 matches no tier and hides the hint.
            if (noDailyTaskKey >= 10) {
                withdrawTipsView.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_money_tree_reward), "10"));
            } else if (noDailyTaskKey >= 5) {
                withdrawTipsView.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_money_tree_reward), "5"));
            } else if (noDailyTaskKey >= 2) {
                withdrawTipsView.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_money_tree_reward), "2"));
            } else if (noDailyTaskKey >= 1) {
                withdrawTipsView.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_money_tree_reward), "1"));
            } else if (noDailyTaskKey >= 0.5f) {
                withdrawTipsView.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_money_tree_reward), "0.5"));
            } else if (noDailyTaskKey >= 0.2f) {
                withdrawTipsView.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_money_tree_reward), "0.2"));
            } else {
                withdrawTipsView.setVisibility(View.GONE);
            }
        } else {
            withdrawTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Public, so it can be called again to restart the countdown. Any running timer is cancelled
     * first.
     */
    public void updateCountdown() {
        // 获取本地存的广告领取时间
        long watch_reward_time = (long) SPUtils.get("loop_watch_reward_time_moneytree", 0L);
        //获取现在的时间
        long currentTimeMillis = System.currentTimeMillis();
        //获取配置的激励广告间隔毫秒数
        long intervalTime = QuickManager.INSTANCE.getIntervalTime();
        //间隔时间未到则倒计时，否则直接显示施肥状态
        long free_delta = currentTimeMillis - watch_reward_time - intervalTime;
        // For example, stored 1000 ms, now 20000 ms and interval 30000 ms gives -11000, so an
        // 11000 ms countdown starts. With no stored time the default 0 usually makes the delta
        // positive, so no countdown runs.
        if (free_delta < 0) {
            long countdownTime = Math.abs(free_delta);
            if (nativeMistakeFlag != null) {
                nativeMistakeFlag.cancel();
            }
            // The timer is null only if this runs before initView has created it.
            if (nativeMistakeFlag == null) {
                nativeMistakeFlag = RxTimerUtils.get();
            }
            nativeMistakeFlag.countdown(countdownTime, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                    //施肥倒计时
                    noPunchKey.setText(number / 1000 + "秒后施肥");
                    disableDoubleScreenAdKey.setVisibility(View.GONE);
                }

                @Override
                public void onComplete() {
                    // rewardType is read when the countdown finishes, so setRewardType calls made
                    // during the countdown take effect here.
                    if (rewardType == 0) {
                        noPunchKey.setText("明日再来");
                        disableDoubleScreenAdKey.setVisibility(View.GONE);
                    } else {
                        noPunchKey.setText("继续施肥");
                        disableDoubleScreenAdKey.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            if (rewardType == 0) {
                noPunchKey.setText("明日再来");
                disableDoubleScreenAdKey.setVisibility(View.GONE);
            } else {
                noPunchKey.setText("继续施肥");
                disableDoubleScreenAdKey.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置施肥的奖励状态
     */
    public void setRewardType(int rewardType) {
        // Only stores the value. Labels change on the next updateCountdown or countdown
        // completion.
        this.rewardType = rewardType;
    }

    /**
     * Implemented by the caller to react to a "继续施肥" tap. The dialog dismisses itself afterwards.
     */
    public interface AppExecutors {
        void onContinueClick();
    }
}
