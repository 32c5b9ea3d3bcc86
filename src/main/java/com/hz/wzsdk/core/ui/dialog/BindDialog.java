/*
 * Shows a centered dialog that cannot be cancelled, with a title, reason and button label supplied
 * by the caller. Tapping the button dismisses the dialog and then notifies the optional
 * BindCallback. The dismiss override asks DialogApi to run showActivityChap after every dismissal,
 * whatever caused it. The views are looked up and filled in the constructor, right after the super
 * call.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class BindDialog extends AdDialog {

    /**
     * Set through setCallback and may stay null; it is checked before use.
     */
    BindCallback callback;
    Activity activity;
    TextView titleView;
    TextView reasonView;
    TextView loginView;

    public BindDialog(Activity activity, String title, String reason, String loginBtn) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.activity = activity;
        setWindowParams(Gravity.CENTER, 0.85);
        // These lookups need the content view from getLayoutId to be in place once super(activity)
        // returns; otherwise they return null and setText throws.
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        reasonView = findViewById(R.id.tv_reason);
        reasonView.setText(reason);
        loginView = findViewById(R.id.tv_login);
        loginView.setText(loginBtn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bind;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs first, so the overridden dismiss requests showActivityChap before
                // the caller's onClose runs.
                dismiss();
                if (callback != null) callback.onClose();
            }
        });
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    private void startWechatBind() {
        // Starts the bind operation through QuickManager and only toasts the result: the error
        // message on failure and a fixed string resource on success. The ad and video events are
        // ignored.
        QuickManager.INSTANCE.startWithAndroid(activity, "OPERATE_BIND_WECHAT", "", new QuickManager.OperateListener() {
            @Override
            public void onFail(String errorCode, String errorMsg) {
                ToastUtils.toast(errorMsg);
            }

            @Override
            public void onSuccess(String msg) {
                ToastUtils.toast(R.string.hzwz_text_bind_success);
            }

            @Override
            public void onAdInfo(WzAdInfo info) {

            }

            @Override
            public void onRewardResult(boolean isReward) {

            }

            @Override
            public void onVideoPlayComplete() {

            }
        });
    }

    public void setCallback(BindCallback callback) {
        this.callback = callback;
    }

    public interface BindCallback {
        void onClose();
    }

    /**
     * Dialog.cancel also goes through dismiss, so every way of closing triggers showActivityChap
     * with the activity the dialog was created for.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }
}
