/*
 * Shows a centred success notice with a title and tip from the caller, which outside taps and back
 * press cannot cancel. It supplies the got-button layout as its close view and adds no listeners
 * of its own.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class CommonSuccessTipsDialog extends AdDialog {

    private String title;
    private String tips;

    private TextView titleText;
    private TextView tipsText;

    public CommonSuccessTipsDialog(Activity activity, String title, String tips) {
        super(activity);
        this.title = title;
        this.tips = tips;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidth(Gravity.CENTER, 0.85d);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_success_tips;
    }

    /**
     * Gives AdDialog a different layout for the close view, which shouldShowClose turns on.
     */
    @Override
    protected int getCloseLayoutResId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected void initView() {
        titleText = findViewById(R.id.tv_title);
        tipsText = findViewById(R.id.tv_tips);
        titleText.setText(title);
        tipsText.setText(tips);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    /**
     * Together with setCancelable(false), the back key offers no way to leave this dialog.
     */
    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }
}
