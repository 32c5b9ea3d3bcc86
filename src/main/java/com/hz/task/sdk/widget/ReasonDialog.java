/*
 * Shows a modal reason dialog whose button layout depends on reasonType. Type 1 shows only
 * cancel_btn, labelled 重新提交, which dismisses the dialog and then calls Callback.confirm. Any other
 * type shows only confirm_btn, which just dismisses. Back and outside touches are disabled.
 */
package com.hz.task.sdk.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.task.sdk.R;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public class ReasonDialog extends AdDialog {
    private Callback callback;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView contentText;
    /**
     * 1 selects the resubmit layout; every other value selects the single acknowledge button.
     */
    private int reasonType;
    private String reasonText;

    public ReasonDialog(Activity context, int renasonType, String reasonText, Callback callback) {
        super(context);
        this.callback = callback;
        this.reasonType = renasonType;
        this.reasonText = reasonText;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }


    /**
     * Dismisses without calling the callback, so only the resubmit button reaches the caller.
     */
    private void onConfirmClick(View v) {
        dismiss();
    }

    /**
     * Dismisses first and then calls confirm; the callback is not null-checked.
     */
    private void onCancelClick(View v) {
        dismiss();
        callback.confirm();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reason;
    }

    @Override
    protected void initListeners() {

        confirmButton.setOnClickListener((v) -> onConfirmClick(v));
        cancelButton.setOnClickListener((v) -> onCancelClick(v));

    }

    @Override
    protected void initView() {

        // Assigned here before initListeners uses them.
        confirmButton = findViewById(R.id.confirm_btn);
        cancelButton = findViewById(R.id.cancle_btn);
        contentText = findViewById(R.id.content);
        // A null or empty reason leaves the content blank.
        if (TextUtils.isEmpty(reasonText)) {
            contentText.setText("");
        } else {
            contentText.setText(reasonText);
        }
        if (this.reasonType == 1) {
            confirmButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText("重新提交");
            confirmButton.setText("取消");
        } else {
            // Every type other than 1, including 0, shows only the acknowledge button.
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            confirmButton.setText("好的");
        }
    }


    public interface Callback {

        void confirm( );

    }

}
