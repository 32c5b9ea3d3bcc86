/*
 * Runs a phone login that first tries one-click number verification with the Umeng verify SDK and
 * falls back to an SMS code dialog. launch builds the helper, which builds one SMS dialog chosen
 * by SDK type and sets up the verify helper, then calls showStep(3) to request a one-click token.
 * tokenListener either sends the token to LoginPresenter or switches to step 2, the SMS dialog.
 * Presenter results return through the PhoneLoginCallback methods, which end the flow through
 * LoginCallback.
 */
package com.hz.wzsdk.core.bll.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.umeng.UmengManager;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.login.oneclick.BaseAuthPage;
import com.hz.wzsdk.core.callback.login.PhoneLoginCallback;
import com.hz.wzsdk.core.entity.login.UserInfo;
import com.hz.wzsdk.core.login.presenter.LoginPresenter;
import com.hz.wzsdk.core.ui.dialog.login.LoginPhoneFloatDialog;
import com.hz.wzsdk.core.ui.dialog.login.LoginUserFullDialog;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

/**
 * 短信登录弹窗管理类
 */
public class LoginPhoneHelper implements PhoneLoginCallback {
    private static final String TAG = "LoginPhoneHelper";

    private Activity activity;
    private UMVerifyHelper verifyHelper;
    /**
     * May be null; every use checks it first.
     */
    private LoginCallback callback;
    private String phoneNumber;
    public LoginPresenter presenter;

    /**
     * The constructor builds only one of these two dialogs, depending on ContentConfig's SDK type.
     */
    protected LoginUserFullDialog smsLoginDialog;
    protected LoginPhoneFloatDialog floatDialog;

    /**
     * Cached from whichever dialog was set up; getSmsCodeSuccess looks it up again if it is still
     * null.
     */
    TextView smsButton = null;
    private BaseAuthPage authManager;

    /**
     * The dialog is built before the one-click setup, so a switch or fallback to step 2 always has
     * a dialog to show.
     */
    private LoginPhoneHelper(Activity activity, String phoneNumber, LoginCallback callback) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
        this.presenter = new LoginPresenter(LoginPhoneHelper.this);
        initDialog();
        initUMVerify();
    }

    /**
     * 拉起一键登录
     */
    public static void launch(Activity activity, String phone, LoginCallback callback) {
        HzLog.debug(TAG, "launchLogin");
        LoginPhoneHelper mgr = new LoginPhoneHelper(activity, phone, callback);
        // Step 3 tries one-click login first, and every failure path in it leads to step 2.
        mgr.showStep(3);
    }

    private void setupFloatDialog() {
        // An existing float dialog is reused, but its listeners are set again on every call.
        if (floatDialog == null) {
            floatDialog = new LoginPhoneFloatDialog(activity, phoneNumber);
        }
        floatDialog.setOnSendSmsListener(new LoginPhoneFloatDialog.OnSendSmsListener() {
                    @Override
                    public void onSendSms(View v, String phone) {
                        // The presenter reports the send result through getSmsCodeSuccess.
                        presenter.sendSmsCode(phone);
                    }
                })
                .setOnPhoneLoginListener(new LoginPhoneFloatDialog.OnPhoneLoginListener() {
                    @Override
                    public void onLogin(View v, String phone, String smsCode) {
                        // The progress dialog shown here is hidden in onLoginFailed,
                        // onRegisterFailed, onLoginSuccess or onUserInfoLoaded.
                        showProgress();
                        presenter.loginBySmsCode(phone, smsCode);
                    }
                })
                .setOnCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the dialog is reported as a cancel, not a failure.
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });
        smsButton = floatDialog.getSendSmsButton();
    }

    private void setupLoginDialog() {
        // Built only once; a second call keeps the existing dialog and its listeners.
        if (smsLoginDialog != null) {
            return;
        }
        smsLoginDialog = new LoginUserFullDialog(activity, phoneNumber);
        smsLoginDialog.setStatusFlag("1")
                .setSendSmsListener(new LoginUserFullDialog.SendSmsListener() {
                    @Override
                    public void onSendSms(View v, String phone) {
                        presenter.sendSmsCode(phone);
                    }
                })
                .setPhoneLoginListener(new LoginUserFullDialog.PhoneLoginListener() {
                    @Override
                    public void onPhoneLogin(View v, String phone, String smsCode) {
                        showProgress();
                        presenter.loginBySmsCode(phone, smsCode);
                    }
                })
                .setOnDismissListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });
        smsButton = smsLoginDialog.getSendSmsButton();
    }

    /**
     * Prefers the float dialog when both exist.
     */
    private TextView getSmsButton() {
        if (floatDialog != null) {
            return floatDialog.getSendSmsButton();
        } else if (smsLoginDialog != null) {
            return smsLoginDialog.getSendSmsButton();
        } else {
            return null;
        }
    }

    /**
     * initDialog and showStep(2) use the same type test, so the dialog built here is the one step
     * 2 shows.
     */
    private void initDialog() {
        // Types 0 and 1 build the full-screen dialog. Every other type builds the float dialog.
        if (ContentConfig.getWz_sdk_type() != 1 && ContentConfig.getWz_sdk_type() != 0) {
            setupFloatDialog();
        } else {
            setupLoginDialog();
        }
    }

    public void hideProgress() {
        CustomProgressDialog.disMissDialog();
    }

    public void showProgress() {
        CustomProgressDialog.show(activity);
    }

    /**
     * 初始化一键登录获取token流程
     */
    protected void initUMVerify() {
        try {
            // The same listener is registered for token results and auth events, so both arrive in
            // tokenListener.
            verifyHelper = UMVerifyHelper.getInstance(activity, tokenListener);
            verifyHelper.setAuthListener(tokenListener);

            // SDK logging is on only in debug builds.
            boolean debug = AppUtils.isAppDebug();

            verifyHelper.setLoggerEnable(debug);
            verifyHelper.setAuthSDKInfo(UmengManager.getConfig().appSecret);

            // The auth page's switch action goes to the SMS step.
            authManager = BaseAuthPage.create2(activity, verifyHelper);
            authManager.setSwitchListener(new BaseAuthPage.SwitchListener() {
                @Override
                public void onSwitch() {
                    showStep(2);
                }
            });
            authManager.show3();
        } catch (Throwable e) {
            HzLog.error("login dialog manager, initUMVerify fail", e);
        }
    }


    /**
     * 显示流程：3 一键登录，2 短信登录
     */
    protected void showStep(int step) {
        // Resetting first dismisses both dialogs and quits the one-click page, so only the UI for
        // the new step stays visible.
        resetViews();
        switch (step) {
            case 3: // 一键登录
                HzLog.debug(TAG, "getLoginToken");
                if (verifyHelper == null) {
                    showStep(2);
                    break;
                }
                // Asks for a token with a 2000 ms timeout; the result arrives later in
                // tokenListener.
                verifyHelper.getLoginToken(activity, 2000);
                break;
            case 2: // 短信登录
                // For types 0 and 1 the full dialog is shown directly, and initDialog built it for
                // exactly those types. Other types queue the float dialog through
                // DialogQueueManager.
                if (ContentConfig.getWz_sdk_type() != 1 &&
                        ContentConfig.getWz_sdk_type() != 0) {
                    DialogQueueManager.INSTANCE.addTask(activity, floatDialog, true);
                } else {
                    smsLoginDialog.show();
                }
                break;
        }
    }

    /**
     * 一键登录获取token事件监听
     */
    private final UMTokenResultListener tokenListener = new UMTokenResultListener() {
        @Override
        public void onTokenSuccess(String s) {
            try {
                final UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                // A payload that cannot be parsed falls back to SMS login.
                if (tokenRet == null) {
                    HzLog.debug(TAG, "UMVerify, onTokenSuccess, tokenRet is null");
                    showStep(2);
                    return;
                }
                HzLog.debug(TAG, "UMVerify, onTokenSuccess, tokenRet: " + tokenRet.getCode());
                // Only code "600000" moves on to server login. Any other code is logged and
                // nothing else happens here.
                if ("600000".equals(tokenRet.getCode())) {
                    HzLog.debug(TAG, "UMVerify, onTokenSuccess, 获取token成功");

                    if (authManager != null) {
                        authManager.release();
                    }
                    // The one-click page is closed before the server login. Its result comes back
                    // in onLoginSuccess or onLoginFailed.
                    verifyHelper.quitLoginPage();
                    presenter.loginWithToken(UmengManager.getConfig().appId, tokenRet.getToken());
                }
            } catch (Throwable e) {
                HzLog.error(TAG, "get token success, handle fail", e);
            }
        }

        @Override
        public void onTokenFailed(String s) {
            try {
                final UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                HzLog.info(TAG, "UMVerify, onTokenFailed, reason: " + s);

                // 用户取消一键登录
                if (tokenRet != null && TextUtils.equals(tokenRet.getCode(), "700000")) {
                    if (callback != null) {
                        callback.onFail("用户取消一键登录");
                    }
                } else {
                    // 跳转短信登录
                    showStep(2);
                }

                // The auth page is released on both branches, after the next step has been chosen.
                if (authManager != null) {
                    authManager.release();
                }
            } catch (Throwable e) {
                HzLog.error(TAG, "get token fail, handle fail", e);
            }
        }
    };


    @Override
    public void onLoginFailed(String msg) {
        // Any failed server login, including a one-click token login, moves the user to the SMS
        // dialog.
        hideProgress();
        showStep(2);
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onRegisterFailed(String msg) {
        // A registration failure ends the flow: the message is shown as a toast, passed to onFail,
        // and no dialog is opened again.
        hideProgress();
        ToastUtils.toast(msg);

        if (callback != null) {
            callback.onFail(msg);
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        hideProgress();
        // Success is reported only when the user has a non-empty token. Otherwise the views close
        // and no callback fires.
        if (callback != null && userInfo != null && !TextUtils.isEmpty(userInfo.getHzToken())) {
            callback.onSuccess(userInfo);
        }
        resetViews();
    }

    @Override
    public void onUserInfoLoaded(UserInfo user) {
        // Unlike onLoginSuccess, this does not check the user or the token before reporting
        // success.
        if (callback != null) {
            callback.onSuccess(user);
        }
        resetViews();
        hideProgress();
    }

    @Override
    public void onToast(String msg) {

    }

    @Override
    public void onToast() {

    }

    @Override
    public void getSmsCodeSuccess() {
        if (smsButton == null) {
            smsButton = getSmsButton();
        }

        if (smsButton != null) {
            // A 60000 ms countdown; onTick2 receives the seconds left. Each tick disables and
            // restyles the button, and sets the text only while the activity is not finishing.
            presenter.startCountDown(60000L, new LoginPresenter.CountdownListener() {
                @Override
                public void onTick2(final int seconds) {
                    smsButton.setEnabled(false);
                    smsButton.setBackground(activity.getDrawable(R.drawable.shape_common_button_r12_bg2));
                    if (!activity.isFinishing()) {
                        smsButton.setText(String.format(activity.getResources().getString(R.string.wz_login_sms_sceond), seconds));
                    }
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the button gets its reacquire text, the normal
                    // background, and is enabled again.
                    smsButton.setText(R.string.wz_login_sms_reacquire);
                    smsButton.setBackground(activity.getDrawable(R.drawable.shape_common_button_r12_bg));
                    smsButton.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onRequestError(String msg) {

    }

    /**
     * The null checks let this run before either dialog or the verify helper exists, as it does on
     * the first showStep(3).
     */
    protected void resetViews() {
        if (smsLoginDialog != null) {
            smsLoginDialog.dismiss();
        }

        if (floatDialog != null) {
            floatDialog.dismiss();
        }

        if (verifyHelper != null) {

            verifyHelper.quitLoginPage();
            verifyHelper.hideLoginLoading();
        }
    }


    /**
     * onCancel comes from closing an SMS dialog. onFail comes from a cancelled one-click login or
     * a failed registration.
     */
    public interface LoginCallback {
        void onSuccess(UserInfo userInfo);

        void onCancel();

        void onFail(String msg);
    }
}
