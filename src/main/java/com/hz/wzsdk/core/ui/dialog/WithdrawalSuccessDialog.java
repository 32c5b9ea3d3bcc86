/*
 * Shows the result of a successful withdrawal: the amount, an optional fee with its arrival
 * bubble, and a reason line. A continue button only closes the dialog. All values arrive through
 * the constructor and are applied once in initView. initData then wires the button that initView
 * found, so that order is required.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;

public class WithdrawalSuccessDialog extends AdDialog {

    private MultipleTextView amountView;
    private TextView continueButton;
    private MultipleTextView feeView;
    private TextView arriveBubbleView;
    private String amount;
    private String fee;
    private String reason;

    public WithdrawalSuccessDialog(Activity activity, String amount, String fee, String reason) {
        super(activity);
        this.amount = amount;
        this.fee = fee;
        this.reason = reason;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_success;
    }

    @Override
    protected void initData() {
        continueButton.setOnClickListener(this::onDismissClick);
    }

    @Override
    protected void initView() {
        amountView = findViewById(R.id.mtv_withdrawal_amount);
        // A null amount hides the amount row entirely, while an empty string still shows the row
        // with empty content.
        if (amount == null) {
            amountView.setVisibility(View.GONE);
        } else {
            amountView.setVisibility(View.VISIBLE);
            amountView.setContentText(amount);
        }
        arriveBubbleView = findViewById(R.id.tv_arrive_bubble);
        feeView = findViewById(R.id.mtv_withdrawal_fee);
        // The fee row and bubble appear only for a non-empty fee that parses above zero. For
        // example, "1.5" shows "￥1.5", while "0" or "" leave both views as the layout sets them. A
        // non-numeric fee makes Float.parseFloat throw NumberFormatException here.
        if (!TextUtils.isEmpty(fee) && Float.parseFloat(fee) > 0) {
            arriveBubbleView.setVisibility(View.VISIBLE);
            feeView.setVisibility(View.VISIBLE);
            feeView.setContentText("￥" + fee);
        }
        // Looked up here because initData attaches the click listener to this field.
        continueButton = findViewById(R.id.tv_continue);
        TextView reasonView = findViewById(R.id.tv_reason);
        // The reason is shown as given; a null reason leaves the text empty.
        reasonView.setText(reason);
    }

    private void onDismissClick(View v) {
        // Taps in quick succession are filtered by ClickUtils, so a double tap does not reach
        // dismiss twice.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        dismiss();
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
}
