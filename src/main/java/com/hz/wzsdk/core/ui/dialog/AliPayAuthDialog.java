/*
 * Shows a centered confirmation dialog that, on OK, makes sure the user is logged in with a bound
 * mobile number and an authorized pay account, then reports success through AuthCallback. Without
 * a bound number it first runs HZWzLogin.loginByType, then fetches the user's info through
 * UserInfoManager. It either confirms at once when getAlipayBind() is 1 or runs
 * HZWzLogin.startLogin for authorization. With a bound number it goes straight to startLogin.
 * Failures and cancellations only show a toast and leave the dialog open, and every dismiss
 * afterwards calls DialogApi.showActivityChap.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;

public class AliPayAuthDialog extends AdDialog {

    private String tipMessage;
    private TextView okText;
    private TextView cancelText;

    /**
     * May be null; in that case the confirm paths neither call back nor dismiss, and only cancel
     * closes the dialog.
     */
    private AuthCallback authCallback;

    public AliPayAuthDialog(Activity activity, String tip, AuthCallback callback) {
        super(activity);
        this.tipMessage = tip;
        this.authCallback = callback;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    /**
     * onConfirm fires once the account is authorized, before the dialog closes; cancel fires from
     * the cancel button, also before closing.
     */
    public interface AuthCallback {

        void onConfirm();

        void cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alipay_auth_tips;
    }

    @Override
    protected void initView() {
        cancelText = findViewById(R.id.tv_cancel);
        okText = findViewById(R.id.tv_ok);
    }

    @Override
    protected void initData() {
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }

                // The login state decides between a two-step path (log in, then check binding) and
                // going straight to authorization.
                if (!HZWzLogin.isMobileBind()) {
                    HZWzLogin.loginByType(activityRef.get(), "", new HZWzLogin.OnUserLoginListener() {
                        // A visitor login does nothing: no toast, no callback, and the dialog
                        // stays up.
                        @Override
                        public void onVisitor() {

                        }

                        @Override
                        public void onSuccess() {
                            UserInfoManager.getInstance().requestMineInfo(new UserInfoManager.UserInfoCallback() {
                                @Override
                                public void onSuccess3(MineInfo mineInfo) {
                                    // Any value other than 1 sends the user through startLogin for
                                    // authorization before confirming.
                                    if (mineInfo.getAlipayBind() == 1) {
                                        // 已经绑定支付宝了
                                        if (authCallback != null) {
                                            // The callback runs while the dialog is still showing;
                                            // dismiss follows inside the same null check.
                                            authCallback.onConfirm();
                                            dismiss();
                                        }
                                    } else {
                                        HZWzLogin.startLogin(activityRef.get(), new HZWzLogin.OnSdkLoginListener() {
                                            @Override
                                            public void onSuccess2() {
                                                // The user info is refreshed after authorization
                                                // succeeds and before the callback runs.
                                                UserInfoManager.getInstance().refreshMineInfo();
                                                if (authCallback != null) {
                                                    authCallback.onConfirm();
                                                    dismiss();
                                                }
                                            }

                                            @Override
                                            public void onCancel2() {
                                                ToastUtils.toast("授权取消");
                                            }

                                            @Override
                                            public void onFail(String error) {
                                                ToastUtils.toast(error);
                                            }

                                            @Override
                                            public void onWarning(String warning) {
                                                ToastUtils.toast(warning);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFail3(String message) {
                                    ToastUtils.toast(message);
                                }
                            });

                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.toast("登录取消");
                        }

                        @Override
                        public void onFail(String message) {
                            ToastUtils.toast(message);
                        }
                    });

                } else {
                    // A bound mobile number skips the info request, so authorization runs even if
                    // an account is already bound.
                    HZWzLogin.startLogin(activityRef.get(), new HZWzLogin.OnSdkLoginListener() {
                        @Override
                        public void onSuccess2() {
                            UserInfoManager.getInstance().refreshMineInfo();
                            if (authCallback != null) {
                                authCallback.onConfirm();
                                dismiss();
                            }
                        }

                        @Override
                        public void onCancel2() {
                            ToastUtils.toast("授权取消");
                        }

                        @Override
                        public void onFail(String error) {
                            ToastUtils.toast(error);
                        }

                        @Override
                        public void onWarning(String warning) {
                            ToastUtils.toast(warning);
                        }
                    });
                }
            }
        });

        // Cancel always closes the dialog, whether or not a callback was given.
        cancelText.setOnClickListener(v -> handleCancel(v));
    }

    private void handleCancel(View v) {
        if (authCallback != null) {
            authCallback.cancel();
        }
        dismiss();
    }

    /**
     * Every close path ends here: super.dismiss runs first, then showActivityChap is called with
     * the stored activity.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    /**
     * Base-class hooks that turn on the close control, back-key handling and animation.
     */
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
}
