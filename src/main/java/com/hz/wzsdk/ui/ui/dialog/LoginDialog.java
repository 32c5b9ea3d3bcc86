/*
 * Prompts the user to bind WeChat through QuickManager and tells a LoginListener when the bind
 * succeeds. Tapping the button starts the bind operation and dismisses the dialog at once. The
 * result therefore arrives later through the OperateListener callbacks, and both success and
 * failure are reported with a toast.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class LoginDialog extends AdDialog {

    private LoginListener listener;
    private TextView loginButton;
    /**
     * The constructor's Activity is kept so the click handler can start the bind request with it.
     */
    private Activity activity;


    public LoginDialog(Activity context, LoginListener listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    private void startBindWechat() {
        QuickManager.INSTANCE.startWithAndroid(activity, "OPERATE_BIND_WECHAT", "", new QuickManager.OperateListener() {
            @Override
            public void onFail(String code, String message) {
                // The failure message is shown as received, and the listener is not told about
                // failures.
                ToastUtils.toast(message);
            }

            @Override
            public void onSuccess(String message) {
                ToastUtils.toast(R.string.hzwz_text_bind_success);
                if (listener != null) {
                    listener.onBindSuccess();
                }
            }

            @Override
            public void onAdInfo(WzAdInfo ad) {

            }

            @Override
            public void onRewardResult(boolean b) {

            }

            @Override
            public void onVideoPlayComplete() {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login;
    }

    @Override
    protected void initListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBindWechat();
                // Dismissing right after starting the bind means the callbacks above run after the
                // dialog has closed. For that reason they use only the stored listener and toasts,
                // never the dialog's views.
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        loginButton = (TextView) findViewById(R.id.tv_login);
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

    public interface LoginListener {
        void onBindSuccess();
    }
}
