/*
 * Shows a fixed layout with no data or view logic in a centered dialog that ignores back press,
 * outside taps and cancel, plays no show animation and takes its close area from the layout
 * returned by getCloseLayoutResId.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.R;

public class NetTipsDialog extends AdDialog {

    public NetTipsDialog(Activity activity) {
        super(activity, 0L);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_net_tips;
    }

    @Override
    protected int getCloseLayoutResId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected void initView() {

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
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

}
