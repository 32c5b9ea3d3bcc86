/*
 * Asks the user to confirm exiting or to cancel. The choice goes to an optional LogOutListener,
 * and the dialog closes either way. The listener is supplied after construction through
 * setListener.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * 退出/注销  dialog
 */
public class LogOutDialog extends AdDialog {

    private LogOutListener listener;
    private TextView exitButton;
    private TextView cancelButton;

    public LogOutDialog(Activity context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_log_out_layout;
    }

    /**
     * May be called any time before a tap, because the click handlers read the field when a button
     * is pressed. A null listener just means no callback.
     */
    public void setListener(LogOutListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initListeners() {
        // exitButton and cancelButton are assigned in initView, so this must run after it.
        // Otherwise setOnClickListener is called on null.
        exitButton.setOnClickListener(v -> onExitClick(v));
        cancelButton.setOnClickListener(v -> onCancelClick(v));
    }

    @Override
    protected void initView() {
        exitButton = (TextView) findViewById(R.id.btn_exit);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
    }

    private void onExitClick(View v) {
        if (listener != null) {
            listener.exit();
        }
        // The callback runs first, and then the dialog closes whether or not a listener is set.
        dismiss();
    }

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.cancel();
        }
        dismiss();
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

    public interface LogOutListener {
        void exit();

        void cancel();
    }
}
