/*
 * Shows a modal dialog with a confirm button and a cancel button and reports the choice to a
 * Callback. Back and outside touches are disabled, so only these buttons close it.
 */
package com.hz.task.sdk.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.task.sdk.R;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public class AbandonDialog extends AdDialog {
    private Callback callback;
    private TextView cancelButton;
    private TextView confirmButton;

    public AbandonDialog(Activity context, Callback callback) {
        super(context);
        this.callback = callback;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }


    /**
     * Confirm calls the callback before dismissing; cancel dismisses first and then calls it.
     */
    private void onConfirmClick(View v) {
        callback.confirm();
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
        callback.onCancel();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_abandon;
    }

    @Override
    protected void initListeners() {

        cancelButton.setOnClickListener((v) -> onCancelClick(v));
        confirmButton.setOnClickListener((v) -> onConfirmClick(v));

    }

    @Override
    protected void initView() {

        confirmButton = findViewById(R.id.confirm_btn);
        cancelButton = findViewById(R.id.cancle_btn);
    }



    /**
     * The callback is called without a null check, so it must be non-null.
     */
    public interface Callback {

        void confirm();

        void onCancel();
    }

}
