/*
 * Centered, non-cancelable income explanation at 0.85 width that only inflates
 * dialog_income_explain. isAnimationEnabled answers true and isBannerAd false, and it wires no
 * views itself.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * 收益说明
 */
public class IncomeExplainDialog extends AdDialog {
    public IncomeExplainDialog(Activity activity) {
        super(activity);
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
        return false;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    /**
     * Supplies dialog_got_button_layout for the close control that shouldShowClose requests, as
     * FeedbackSucceededDialog does.
     */
    @Override
    protected int getCloseLayoutResId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_income_explain;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListeners() {

    }
}
