/*
 * Tells the user a permission request was refused and offers an open button and a cancel option,
 * reported as onConfer and onIgnore. The three constructors differ only in whether a custom
 * message and keepOpen are given. initData, not initView, looks up the views, sets the message and
 * wires both buttons. Back-key events are consumed and cancel is turned off, so only the cancel
 * option can dismiss the dialog, and only while keepOpen is false.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.R;

/*
 * 授权失败弹窗
 */
public class PermissionRefuseDialog extends AdDialog{
    private OnPermissionRefuseDialogCallback callback;
    private TextView openButton;
    private TextView messageView;
    private ColourTextView cancelView;
    private String message;
    /**
     * When true, the cancel option reports onIgnore but leaves the dialog open. The open button
     * never dismisses, whatever this value is.
     */
    private boolean keepOpen;

    public PermissionRefuseDialog(Activity context, OnPermissionRefuseDialogCallback callback) {
        super(context, 0L);
        this.keepOpen = false;
        this.callback = callback;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setWindowParams(Gravity.CENTER, 0.85f);
    }

    /**
     * A null or empty message keeps the layout's default text.
     */
    public PermissionRefuseDialog(Activity context, String message, OnPermissionRefuseDialogCallback callback) {
        super(context, 0L);
        this.keepOpen = false;
        this.callback = callback;
        this.message = message;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setWindowParams(Gravity.CENTER, 0.85f);

    }

    /**
     * keepOpen lets the caller keep the dialog up after the cancel option is tapped.
     */
    public PermissionRefuseDialog(Activity context, String message, boolean keepOpen,  OnPermissionRefuseDialogCallback callback) {
        super(context);
        this.keepOpen = false;
        this.callback = callback;
        this.message = message;
        this.keepOpen = keepOpen;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setWindowParams(Gravity.CENTER, 0.85f);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_permisssion_fail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for every back-key event, both down and up, so back presses are
                // swallowed. Other keys are not consumed here.
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        this.messageView = findViewById(R.id.tv_tips);
        this.openButton = findViewById(R.id.tv_open);
        this.cancelView = findViewById(R.id.ctv_cancel);
        if (!TextUtils.isEmpty(message)) {
            this.messageView.setText(message);
        }

        // Tapping open only reports onConfer, and closing is left to the callback's owner.
        openButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfer();
                }

            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is dismissed before onIgnore runs, so the callback sees it already
                // closing.
                if (!PermissionRefuseDialog.this.keepOpen) {
                    PermissionRefuseDialog.this.dismiss();
                }

                if (callback != null) {
                    callback.onIgnore();
                }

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

    public interface OnPermissionRefuseDialogCallback {

        void onConfer();

        void onIgnore();
    }
}
