/*
 * Centered, non-cancelable invite-income dialog that only inflates dialog_fissions_invite_income
 * and requests the close control; it keeps no state and wires no views.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
* 分裂-邀请收益
 */
public class FissionsInviteIncomeDialog extends AdDialog {

    /**
     * Passes 0L as the second super argument, as the other fission dialogs here do.
     */
    public FissionsInviteIncomeDialog(Activity activity) {
        super(activity, 0L);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85);
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    @Override
    protected boolean isBannerAd() {
        return false;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fissions_invite_income;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListeners() {

    }
}
