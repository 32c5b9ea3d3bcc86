/*
 * Centered, non-cancelable notice built from the dialog_feedback_commit layout at 0.85 width. It
 * has no views or listeners of its own and requests the close control with a custom layout.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class FeedbackSucceededDialog extends AdDialog {
    public FeedbackSucceededDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85);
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
     * Supplies the layout for the close control that shouldShowClose requests.
     */
    @Override
    protected int getCloseLayoutResId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_feedback_commit;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListeners() {

    }
}
