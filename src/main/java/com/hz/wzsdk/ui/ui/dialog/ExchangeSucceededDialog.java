/*
 * Centered, non-cancelable success dialog that shows the exchanged amount and offers a route to
 * withdrawal. initView writes the amount string saved by the constructor as the suffix of the
 * MultipleTextView. The button wired in initListeners dismisses the dialog, then starts the
 * "WITHDRAWAL" quick route on the owning activity.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * 兑换成功
 */
public class ExchangeSucceededDialog extends AdDialog {

    /**
     * Shown exactly as passed; no formatting or null check is done here.
     */
    private String amount;

    public ExchangeSucceededDialog(Activity activity, String amount) {
        super(activity);
        this.amount = amount;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isBannerAd() {
        return true;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_exchange_succ_layout;
    }

    private MultipleTextView amountView;

    @Override
    protected void initView() {
        amountView = findViewById(R.id.mtv_amount);
        amountView.setSuffixText(this.amount);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_withdrawal).setOnClickListener(this::onWithdrawalClick);
    }

    private void onWithdrawalClick(View v) {
        dismiss();
        QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "WITHDRAWAL");
    }
}
