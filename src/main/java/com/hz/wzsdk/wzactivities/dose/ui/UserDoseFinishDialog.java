/*
 * Centered dialog at 0.85 width that cannot be cancelled by touch, cancel or back, and has no
 * close button or animation. Only the finish button closes it. Closing then passes the activity
 * held in activityRef to DialogApi.showActivityChap.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class UserDoseFinishDialog extends AdDialog {

    private TextView contentText;

    private TextView finishButton;

    private Activity activity;

    public UserDoseFinishDialog(Activity activity) {
        super(activity);
        this.activity = activity;

        // These settings, together with isBackPressEnabled returning false, leave the finish
        // button as the only way to close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_dose_finish;
    }

    @Override
    protected void initView() {
        contentText = findViewById(R.id.tv_content);
        finishButton = findViewById(R.id.tv_finish);
    }

    @Override
    protected void initListeners() {
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the overridden dismiss() below, so the DialogApi call also
                // runs.
                dismiss();
            }
        });
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This call uses the activity read from activityRef, not the activity field set in the
        // constructor.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }
}
