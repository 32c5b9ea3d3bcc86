/*
 * Dialog that asks the user to authorise before a withdrawal of the given amount. It reports the
 * outcome through OnAuthResultListener. The OK handler chains asynchronous steps. If no mobile
 * number is bound, it logs in first, then fetches the user's info. If Alipay is already bound, it
 * reports success. Otherwise it runs HZWzLogin.startLogin and reports success when that succeeds.
 * Every dismissal, whether success or close button, goes through the dismiss override, which asks
 * DialogApi to show its next item for the same activity.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;

public class CardAliPayAuthDialog extends AdDialog {

    private TextView okView;
    private MultipleTextView amountView;
    private float amount;
    private OnAuthResultListener authListener;

    /**
     * Back key and outside touches are both disabled here, so the close button and the OK flow are
     * the ways out.
     */
    public CardAliPayAuthDialog(Activity activity, float amount, OnAuthResultListener listener) {
        super(activity);
        this.amount = amount;
        this.authListener = listener;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    /**
     * Tells the listener about the cancel before dismissing, and dismissing then triggers the
     * DialogApi follow-up.
     */
    private void onCancelClick(View view) {
        if (authListener != null) authListener.cancel();
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_card_alipay_auth;
    }

    @Override
    protected void initData() {
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeat taps so the login flow is not started twice.
                if (ClickUtils.isFastDoubleClick(view)) return;

                // Not bound to a mobile number: log in first, then check the fresh user info
                // before deciding whether startLogin is still needed.
                if (!HZWzLogin.isMobileBind()) {

                    HZWzLogin.loginByType(activityRef.get(), "", new HZWzLogin.OnUserLoginListener() {


                        @Override
                        public void onSuccess() {

                            UserInfoManager.getInstance().requestMineInfo(new UserInfoManager.UserInfoCallback() {
                                @Override
                                public void onSuccess3(MineInfo data) {
                                    // A value of 1 means Alipay is already bound, so the dialog
                                    // finishes at once without starting startLogin.
                                    if (data.getAlipayBind() == 1) {
                                        dismiss();
                                        if (authListener != null) {
                                            authListener.onAuthSuccess();
                                        }
                                    } else {

                                        HZWzLogin.startLogin(activityRef.get(), new HZWzLogin.OnSdkLoginListener() {
                                            @Override
                                            public void onSuccess2() {
                                                // The cached user info is refreshed before success
                                                // is reported, so listeners that read it afterwards
                                                // see the new binding.
                                                UserInfoManager.getInstance().refreshMineInfo();
                                                dismiss();
                                                if (authListener != null) {
                                                    authListener.onAuthSuccess();
                                                }

                                            }

                                            @Override
                                            public void onFail(String message) {
                                                ToastUtils.toast(message);
                                            }

                                            @Override
                                            public void onCancel2() {
                                                // Cancelling at this step only shows the
                                                // "authorisation cancelled" toast. The dialog stays
                                                // open, and the listener's cancel is not called.
                                                ToastUtils.toast("授权取消");
                                            }

                                            @Override
                                            public void onWarning(String message) {
                                                ToastUtils.toast(message);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFail3(String msg) {
                                    ToastUtils.toast(msg);
                                }
                            });
                        }

                        @Override
                        public void onFail(String message) {
                            ToastUtils.toast(message);
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling the login also leaves the dialog open and does not call
                            // the listener's cancel.
                            ToastUtils.toast("登录取消");
                        }

                        @Override
                        public void onVisitor() {
                        }
                    });

                } else {
                    // Already bound to a mobile number, so the flow goes straight to startLogin.
                    HZWzLogin.startLogin(activityRef.get(), new HZWzLogin.OnSdkLoginListener() {
                        @Override
                        public void onSuccess2() {
                            UserInfoManager.getInstance().refreshMineInfo();
                            // Unlike the branch above, this one dismisses only when a listener is
                            // set. With no listener the dialog stays open after success.
                            if (authListener != null) {
                                authListener.onAuthSuccess();
                                dismiss();
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            ToastUtils.toast(message);
                        }

                        @Override
                        public void onCancel2() {
                            ToastUtils.toast("授权取消");
                        }

                        @Override
                        public void onWarning(String message) {
                            ToastUtils.toast(message);
                        }
                    });

                }
            }
        });
        closeImage.setOnClickListener(view -> onCancelClick(view));
    }

    /**
     * Overriding dismiss makes every close path run the follow-up call, including the OK success
     * paths and the close button.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected void initView() {
        okView = findViewById(R.id.tv_ok);
        amountView = findViewById(R.id.tv_amount);

        // Formatted when the views are set up, so later changes to amount are not shown.
        amountView.setContentText(WithdrawalTextUtils.formatFloatTrimZero(amount));
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    protected boolean isCancelOnTouchOutside() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    public interface OnAuthResultListener {

        void onAuthSuccess();

        void cancel();
    }
}
