/*
 * Shows a centred failure notice whose title, tip and button text come from the caller, and which
 * outside taps cannot cancel. The main button and the inherited close image share one path: skip
 * repeat taps via ClickUtils.isFastDoubleClick, dismiss, then call the optional OnConfirmListener.
 * So the caller gets one callback however the user closes the dialog. Without a listener set
 * through setOnConfirmListener, either tap only dismisses.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class CommonFailTipsDialog extends AdDialog {

    private String title;
    private String tips;
    private String buttonText;

    /**
     * May stay null; both click handlers check it before calling.
     */
    private OnConfirmListener confirmListener;

    private TextView titleText;
    private TextView tipsText;
    private TextView getButton;

    public CommonFailTipsDialog(Activity activity, String title, String tips, String buttonText) {
        super(activity);
        this.title = title;
        this.tips = tips;
        this.buttonText = buttonText;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidth(Gravity.CENTER, 0.85d);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_fail_tips;
    }

    /**
     * Called after the dialog is dismissed, from either the button or the close image.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    protected void initView() {
        titleText = findViewById(R.id.tv_title);
        tipsText = findViewById(R.id.tv_tips);
        getButton = findViewById(R.id.tv_get);
        titleText.setText(title);
        tipsText.setText(tips);
        // Concatenation turns buttonText into a String, so a null value shows as the text null.
        getButton.setText("" + buttonText);
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) return;
                // Dismiss runs before the callback, so the listener sees a dialog already told to
                // close.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        // closeImage comes from AdDialog and must exist when initView runs; this handler makes
        // closing count as a confirm.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) return;
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    protected boolean isCancelableOnBack() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }
}
