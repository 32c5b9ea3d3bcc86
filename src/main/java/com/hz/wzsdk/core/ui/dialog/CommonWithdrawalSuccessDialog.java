/*
 * Shows a withdrawal-success dialog with a title, an amount, a reason and a "next" button that
 * opens a video once the cooldown has passed. The cooldown ends when the last rewarded-video time
 * saved under "loop_watch_reward_time_" plus rewardTag, plus the QuickManager interval, has
 * passed. refreshNextButton picks one of three labels: "明日再来", a live seconds countdown, or
 * videoReadyText. The click handler repeats the same time check before it calls the listener.
 * dismiss stops any running countdown and then asks DialogApi to show the activity's next popup.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * @package com.hz.wzsdk.core.ui.dialog
 * @description 提现成功dialog-视频按钮
 */
public class CommonWithdrawalSuccessDialog extends AdDialog {

    /**
     * Callback run when the user taps the ready "next" button. It is only reached when the dialog
     * is not in come-tomorrow mode and the cooldown has ended.
     */
    public interface OnNextClickListener {
        public void onNextClick();
    }

    private TextView titleView;
    private MultipleTextView withdrawalAmount;
    private TextView reasonText;
    private LinearLayout nextLayout;
    private TextView nextText;
    private String amount;
    private String reason;
    private String title;
    /**
     * When true, the button becomes a "come tomorrow" notice that closes the dialog. It must be
     * set before refreshNextButton runs, or the label will not reflect it.
     */
    private boolean comeTomorrow;
    private TextView arriveBubble;
    private MultipleTextView withdrawalFee;
    private String fee;
    private String videoReadyText;
    private String rewardTag;
    private CommonWithdrawalSuccessDialog.OnNextClickListener nextListener;
    /**
     * One timer is reused across refreshes and is cancelled before each restart, so only one
     * countdown ever writes to nextText.
     */
    RxTimerUtils countdownTimer;

    public CommonWithdrawalSuccessDialog(Activity activity, String title, String amount, String reason,
                                         String videoReadyText,
                                         String rewardTag) {
        super(activity);
        this.amount = amount;
        this.reason = reason;
        this.title = title;
        this.videoReadyText = videoReadyText;
        this.rewardTag = rewardTag;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_withdrawal_success;
    }

    @Override
    protected void initData() {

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
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        withdrawalAmount = findViewById(R.id.mtv_withdrawal_amount);
        reasonText = findViewById(R.id.tv_reason);
        nextText = findViewById(R.id.tv_next);
        nextLayout = findViewById(R.id.ll_next);
        titleView.setText(title);
        // Only null hides the amount; an empty string still shows an empty amount view.
        if (amount == null) {
            withdrawalAmount.setVisibility(View.GONE);
        } else {
            withdrawalAmount.setVisibility(View.VISIBLE);
            withdrawalAmount.setContentText(amount);
        }
        arriveBubble = findViewById(R.id.tv_arrive_bubble);
        withdrawalFee = findViewById(R.id.mtv_withdrawal_fee);
        // The fee views stay in their layout state unless fee holds text.
        if (!TextUtils.isEmpty(fee)) {
            arriveBubble.setVisibility(View.VISIBLE);
            withdrawalFee.setVisibility(View.VISIBLE);
            withdrawalFee.setContentText("￥" + fee);
        }
        reasonText.setText(reason);
        refreshNextButton();
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps, so the listener cannot fire twice from one double
                // tap.
                if (ClickUtils.isFastDoubleClick(v)) return;
                if (comeTomorrow) {
                    ToastUtils.toast("明日再来");
                    dismiss();
                    return;
                }
                // 查询当前视频最近成功看完时间
                long rewardTime = (long) SPUtils.get("loop_watch_reward_time_" + rewardTag, 0L);
                long checkTime = System.currentTimeMillis() - rewardTime - QuickManager.INSTANCE.getIntervalTime();
                // A tap during the cooldown only shows a toast and leaves the dialog open.
                if (checkTime < 0) {
                    ToastUtils.toast("视频准备中，请稍后再试");
                    return;
                }
                if (nextListener != null) {
                    nextListener.onNextClick();
                }
            }
        });
    }

    /**
     * Works out how much cooldown is left. For example, a reward 20000 ms ago with a 60000 ms
     * interval gives checkTime -40000, which starts a 40000 ms countdown. Come-tomorrow mode takes
     * priority over the cooldown.
     */
    public void refreshNextButton() {
        long rewardTime = (long) SPUtils.get("loop_watch_reward_time_" + rewardTag, 0L);
        long checkTime = System.currentTimeMillis() - rewardTime - QuickManager.INSTANCE.getIntervalTime();
        if (comeTomorrow) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            // Clears the play icon, because the button cannot start a video in these states.
            nextText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            nextText.setText("明日再来");
        } else if (checkTime < 0) {
            long countdownTime = Math.abs(checkTime);
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            if (countdownTimer == null) {
                countdownTimer = RxTimerUtils.get();
            }
            countdownTimer.countdown(countdownTime, new RxTimerUtils.OnRxCountdown() {
                @Override public void doNext(long number) {
                    nextText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // Divides the tick value by 1000 to show whole seconds, for example 40000
                    // becomes "40s".
                    nextText.setText(number / 1000 + "s");
                }

                // When the countdown ends, the button switches to its ready look. This matches the
                // else branch below.
                @Override public void onComplete() {
                    nextText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collect_play_video, 0);
                    nextText.setText(videoReadyText);
                }
            });
        } else {
            nextText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collect_play_video, 0);
            nextText.setText(videoReadyText);
        }
    }

    @Override
    public void dismiss() {
        // Cancelling first stops countdown callbacks from writing to views after the dialog is
        // gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    public void setComeTomorrow(boolean comeTomorrow) {
        this.comeTomorrow = comeTomorrow;
    }

    public void setOnNextClickListener(CommonWithdrawalSuccessDialog.OnNextClickListener nextListener) {
        this.nextListener = nextListener;
    }
}
