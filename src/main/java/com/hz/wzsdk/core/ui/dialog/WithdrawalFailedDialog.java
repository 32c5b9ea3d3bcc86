/*
 * Shows a non-cancelable dialog after a failed withdrawal. Its bind button closes the dialog and
 * starts the "OPERATE_BIND_WECHAT" operation through QuickManager. Only a successful operation
 * reaches the FailedCallback; a failure just toasts the message QuickManager returns. With
 * hideButtons true, initView hides the bind button, so the listener wired in initData cannot be
 * reached.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class WithdrawalFailedDialog extends AdDialog {

    private Button recordButton;
    private Button bindButton;
    private FailedCallback callback;
    private boolean hideButtons;

    /**
     * @param hideButtons hide the action buttons
     */
    public WithdrawalFailedDialog(Activity activity, boolean hideButtons) {
        super(activity);
        // Stored so initView can decide whether the bind button is hidden.
        this.hideButtons = hideButtons;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_failed;
    }

    @Override
    protected void initData() {

        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the operation starts, so the toasts and callback below
                // run after it is gone.
                dismiss();
                QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "OPERATE_BIND_WECHAT", "", new QuickManager.OperateListener() {
                    @Override
                    public void onFail(String code, String msg) {
                        // On failure the callback is not invoked, so the caller learns nothing of
                        // the failed attempt beyond this toast.
                        ToastUtils.toast(msg);
                    }

                    @Override
                    public void onSuccess(String weChatNickName) {
                        ToastUtils.toast(R.string.hzwz_text_bind_success);
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }

                    // The ad, reward and video hooks of OperateListener are left empty, so nothing
                    // happens in this flow when they fire.
                    @Override
                    public void onAdInfo(WzAdInfo wzAdInfo) {

                    }

                    @Override
                    public void onRewardResult(boolean reward) {

                    }

                    @Override
                    public void onVideoPlayComplete() {

                    }
                });
            }
        });
    }

    public void setCallback(FailedCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void initView() {
        bindButton = findViewById(R.id.btn_withdrawal_failed_bind);
        // hideButtons is read only here, once at view setup, so changing it later has no effect on
        // the shown buttons.
        if (hideButtons) {
            if (recordButton != null) {
                recordButton.setVisibility(View.GONE);
            }
            bindButton.setVisibility(View.GONE);
        }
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

    public interface FailedCallback {
        void onConfirm();
    }
}
