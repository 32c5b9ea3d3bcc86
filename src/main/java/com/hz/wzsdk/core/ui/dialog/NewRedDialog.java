/*
 * Shows a reward popup built from a NewRedPopupBean: the amount, a running countdown, a button
 * that stores the current time under the "sevenDay" key and closes, and a click area. Click, show
 * and dismiss events are forwarded to an optional NewRedDialogListener. initView starts the
 * countdown timer only when the bean's countdown is positive, and after that onStart restarts it
 * and onStop cancels it. The static isShowing flag follows the same onStart/onStop cycle.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.novice.NewRedPopupBean;

public class NewRedDialog extends AdDialog {
    /**
     * Static, so every instance shares it, and it holds the result of the most recent onStart or
     * onStop of any NewRedDialog.
     */
    public static boolean isShowing = false;
    private RxTimerUtils countdownTimer;
    private TextView countdownView;
    private TextView sevenDayButton;
    private TextView amountView;
    private NewRedPopupBean popupBean;
    private NewRedDialogListener listener;

    /**
     * 开始倒计时timer
     */
    private void startPopupCountdown() {
        // One timer is reused and cancelled first, so two countdowns never write to the view at
        // the same time.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        } else {
            countdownTimer = RxTimerUtils.get();
        }
        // Each call starts over from the bean's full countdown value, not from what was left;
        // every tick is formatted as milliseconds and followed by the text "后结束" ("ends in").
        countdownTimer.countdown(popupBean.getCountdown(), new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long number) {
                String countdown = DateUtils.millis2StringLow(number) + "后结束";
                countdownView.setText(countdown);
            }

            @Override
            public void onComplete() {
                countdownView.setText("活动已结束");
            }
        });
    }

    public NewRedDialog(Activity activity, NewRedPopupBean redPopupBean) {
        super(activity, 3000, false);
        popupBean = redPopupBean;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_new_dialog;
    }

    public void setDialogListener(NewRedDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initData() {
        // The click area only notifies the listener, so with a null listener a tap does nothing.
        findViewById(R.id.view_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        addDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onResume() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        // sevenDayButton is assigned in initView, so initView must run before initData, or this
        // line throws a NullPointerException.
        sevenDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.putLong("sevenDay", System.currentTimeMillis());
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        amountView = (TextView) findViewById(R.id.tv_new_red_amount);
        amountView.setText(popupBean.getShowAmount());
        sevenDayButton = (TextView) findViewById(R.id.tv_sevenDay);
        countdownView = (TextView) findViewById(R.id.tv_ct);
        // A countdown of zero or less shows "未开始" ("not started") and never creates the timer, so
        // onStart and onStop skip it.
        if (popupBean.getCountdown() <= 0) {
            countdownView.setText("未开始");
        } else {
            startPopupCountdown();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isShowing = true;
        // Restarts only a timer that initView already created, which means the countdown began
        // from a positive value.
        if (countdownTimer != null) {
            startPopupCountdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShowing = false;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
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

    public interface NewRedDialogListener {
        public void onClick();

        public void onShow();

        public void onDismiss();
    }
}
