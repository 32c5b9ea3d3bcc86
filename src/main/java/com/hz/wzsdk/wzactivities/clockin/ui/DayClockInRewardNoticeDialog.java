/*
 * Shows a notice dialog with a caller-supplied gold amount and closes when its button is tapped.
 * The constructor stores the amount. initView writes it to the gold label with a leading plus, so
 * 500 displays as +500. Outside touches and cancel are turned off. Dismissing passes control to
 * DialogApi.showActivityChap with the activity held by the base dialog.
 */
package com.hz.wzsdk.wzactivities.clockin.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * description: 每日签到领取奖励弹窗
 * <p>
 */
@SuppressWarnings("all")
public class DayClockInRewardNoticeDialog extends AdDialog {

    private RelativeLayout rlSignIn;

    private MultipleTextView goldText;

    private int goldAmount;

    public DayClockInRewardNoticeDialog(Activity activity, int goldAmount) {
        super(activity);
        this.goldAmount = goldAmount;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.95f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_day_clock_in_notice;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected void initListeners() {
        // The whole sign-in area serves only as a close button here, with no reward action
        // attached.
        rlSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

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
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so this dialog is already closed when DialogApi is asked to
        // show its activity popup.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected void initView() {
        rlSignIn = findViewById(R.id.rl_sign_in);

        goldText = findViewById(R.id.tv_gold);
        goldText.setContentText("+" + goldAmount);

    }
}
