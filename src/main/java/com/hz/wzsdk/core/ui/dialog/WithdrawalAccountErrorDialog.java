/*
 * Shows a non-cancelable, centered dialog with one button that closes the dialog and then notifies
 * an optional AccountErrorCallback. initView looks up the button and initData attaches its
 * listener, so initView has to run before initData or the listener goes onto a null field.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.R;

public class WithdrawalAccountErrorDialog extends AdDialog {

    private ShapeTextView fillInfoButton;
    private AccountErrorCallback callback;

    public WithdrawalAccountErrorDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_account_error;
    }

    @Override
    protected void initData() {
        fillInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so anything the caller opens
                // in onConfirm appears after this dialog has closed.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    /**
     * Set this before the user taps. With no callback, the tap only closes the dialog.
     */
    public void setCallback(AccountErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void initView() {
        fillInfoButton = findViewById(R.id.btn_fill_info);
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

    public interface AccountErrorCallback {
        void onConfirm();
    }
}
