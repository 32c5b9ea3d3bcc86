/*
 * Singleton that runs phone-number login on top of LoginBaseManager's login state. login reports
 * success at once when the mobile number is already bound. Otherwise it opens the phone login
 * flow, and on success it stores the returned token, marks the account as mobile-bound, then
 * refreshes the login state and the blacklist. The caller's listener lives in one field shared by
 * login and the base-class callbacks, and it is cleared after each notification so it fires at
 * most once per login call.
 */
package com.hz.wzsdk.core.bll.login;

import android.app.Activity;

import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.entity.login.UserCheckBean;
import com.hz.wzsdk.core.entity.login.UserInfo;

import java.lang.ref.WeakReference;

public class PhoneLoginManager extends LoginBaseManager {

    //============================================================//
    // Static members
    //============================================================//
    private static PhoneLoginManager instance;

    //============================================================//
    // Members
    //============================================================//
    private HZWzLogin.OnUserLoginListener loginListener;

    private PhoneLoginManager() {
    }

    /**
     * Lazily creates the one instance on the first call.
     */
    public static PhoneLoginManager getInstance() {
        if (null == instance) {
            instance = new PhoneLoginManager();
        }
        return instance;
    }

    /**
     * A new call replaces any listener still pending from an earlier call, so only the newest
     * caller is notified.
     */
    public void login(Activity activity, final String type, HZWzLogin.OnUserLoginListener loginListener) {
        activityRef = new WeakReference<Activity>(activity);
        this.loginListener = loginListener;
        if (isMobileBind()) {
            loginListener.onSuccess();
            this.loginListener = null;
        } else {
            LoginPhoneHelper.launch(activity, type, new LoginPhoneHelper.LoginCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    HzLog.info("LOGIN", "LoginPhoneHelper ===> userInfo : " + userInfo.toString());
                    TokenManager.setToken(userInfo.getHzToken());
                    wxBind = false;
                    mobileBind = true;
                    // With type "auth" the listener is neither notified nor cleared here. It stays
                    // pending so that onUserChecked or onCheckComplete can report the result
                    // instead.
                    if (!"auth".equals(type)) {
                        if (PhoneLoginManager.this.loginListener != null) {
                            PhoneLoginManager.this.loginListener.onSuccess();
                        }
                        PhoneLoginManager.this.loginListener = null;
                    }
                    refreshLoginState();
                    // 刷新登录态后，再刷新黑名单；
                    BlackManager.getInstance().refreshBlackInfo();
                }

                @Override
                public void onCancel() {
                    HzLog.info("LOGIN", "LoginPhoneHelper ===> onCancel");
                    if (PhoneLoginManager.this.loginListener != null) {
                        PhoneLoginManager.this.loginListener.onCancel();
                    }
                    PhoneLoginManager.this.loginListener = null;
                }

                @Override
                public void onFail(String msg) {
                    HzLog.info("LOGIN", "LoginPhoneHelper ===> onFail");
                    if (PhoneLoginManager.this.loginListener != null) {
                        PhoneLoginManager.this.loginListener.onFail(msg);
                    }
                    PhoneLoginManager.this.loginListener = null;
                }
            });
        }
    }

    @Override
    public void onUserChecked(UserCheckBean rs) {
        super.onUserChecked(rs);
        //————————先执行基类方法接收userCheck返回数据————————//
        if (loginListener != null) {
            loginListener.onSuccess();
        }
        loginListener = null;
    }

    @Override
    public void onCheckComplete() {
        super.onCheckComplete();
        // Reports the visitor outcome, after the base handling, to whichever listener is still
        // pending.
        if (loginListener != null) {
            loginListener.onVisitor();
        }
        loginListener = null;
    }

    /**
     * 内部不进行任何处理
     *
     * @param errorMsg error
     */
    @Override
    public void onError(String errorMsg) {

    }

    /**
     * Ignored like onError, so a pending listener stays set and receives no callback.
     */
    @Override
    public void onRequestError(String errorMsg) {

    }
}
