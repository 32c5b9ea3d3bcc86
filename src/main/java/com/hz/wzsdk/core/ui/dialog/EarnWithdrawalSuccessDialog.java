/*
 * Shows a withdrawal-success dialog with the withdrawn amount, a description, an optional fee
 * bubble and a continue button that only closes the dialog. The three constructors differ only in
 * whether they set a fee or a description type. The amount-only and amount-plus-fee constructors
 * use description type 0, and only the two-string constructor sets a fee.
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

/**
 * @package com.hz.wzsdk.core.ui.dialog
 */
public class EarnWithdrawalSuccessDialog extends AdDialog {

    private TextView continueButton;

    private TextView descText;
    private MultipleTextView amountView;
    private String amount;
    private String fee;
    /**
     * Picks the description text: 1 selects desc3 and any other value selects desc1.
     */
    private int descType;
    private TextView arriveBubble;
    private MultipleTextView withdrawalFeeView;

    public EarnWithdrawalSuccessDialog(Activity activity, String amount) {
        super(activity);
        this.amount = amount;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
        descType = 0;
    }

    public EarnWithdrawalSuccessDialog(Activity activity, String amount, String fee) {
        super(activity);
        this.amount = amount;
        this.fee = fee;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
        descType = 0;
    }

    public EarnWithdrawalSuccessDialog(Activity activity, String amount, int descType) {
        super(activity);
        this.amount = amount;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
        this.descType = descType;
    }


    @Override protected int getLayoutId() {
        return R.layout.dialog_earn_withdrawal_success;
    }

    /**
     * Uses continueButton, which initView assigns, so it relies on initView having run first.
     */
    @Override protected void initData() {
        continueButton.setOnClickListener(v -> {
            onContinueClick(v);
        });
    }

    private void onContinueClick(View v) {
        // Ignores repeated fast taps before closing.
        if (ClickUtils.isFastDoubleClick(v)) return;
        dismiss();
    }

    @Override protected void initView() {
        continueButton = findViewById(R.id.tv_continue);
        descText = findViewById(R.id.tv_withdrawal_desc);
        amountView = findViewById(R.id.mtv_withdrawal_amount);
        if (descType == 1) {
            descText.setText(getContext().getResources().getString(R.string.hzwz_text_earn_withdrawal_success_desc3));
        } else {
            descText.setText(getContext().getResources().getString(R.string.hzwz_text_earn_withdrawal_success_desc1));
        }
        // Only null hides the amount; any other string, including an empty one, is shown as given.
        if (amount == null) {
            amountView.setVisibility(View.GONE);
        } else {
            amountView.setVisibility(View.VISIBLE);
            amountView.setContentText(amount);
        }
        arriveBubble = findViewById(R.id.tv_arrive_bubble);
        withdrawalFeeView = findViewById(R.id.mtv_withdrawal_fee);
        // The fee must be numeric text when present. For example, "0.30" shows "￥0.30", while "0"
        // or "-1" leave the bubble and fee views hidden.
        if (!TextUtils.isEmpty(fee)) {
            if(Float.parseFloat(fee)>0){
                arriveBubble.setVisibility(View.VISIBLE);
                withdrawalFeeView.setVisibility(View.VISIBLE);
                withdrawalFeeView.setContentText("￥" + fee);
            }
        }
    }

    @Override protected boolean shouldShowClose() {
        return true;
    }

    @Override protected boolean isBackPressEnabled() {
        return true;
    }

    @Override protected boolean isAnimationEnabled() {
        return true;
    }
}
