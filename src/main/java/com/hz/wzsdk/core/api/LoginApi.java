package com.hz.wzsdk.core.api;

import android.app.Activity;

import com.hz.wzsdk.core.bll.login.LoginBaseManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;

/**
 * Login entry point of the SDK, a thin layer over HZWzLogin.
 */
public class LoginApi {

    private static LoginApi instance;

    public static LoginApi getInstance() {
        if (instance == null) {
            synchronized (LoginApi.class) {
                if (instance == null) {
                    instance = new LoginApi();
                }
            }
        }
        return instance;
    }

    private LoginApi() {
    }

    /**
     * 是否已登录（已绑定手机号）
     */
    public boolean isLogin() {
        return HZWzLogin.isMobileBind();
    }

    /**
     * 是否已授权（已绑定微信）
     */
    public boolean isAuth() {
        return HZWzLogin.isWechatBound();
    }

    /**
     * 手机号登录；已绑定手机号时直接成功
     */
    public void login(Activity activity, HZWzLogin.OnUserLoginListener listener) {
        HZWzLogin.loginByType(activity, "", listener);
    }

    /**
     * 登录后若未绑定微信，继续微信授权绑定
     */
    public void loginAndWxAuth(Activity activity, HZWzLogin.OnLoginAuthListener listener) {
        HZWzLogin.authLogin(activity, listener);
    }

    /**
     * 注销，成功后清除用户信息
     */
    public void logout(LoginBaseManager.OnLogoutListener listener) {
        HZWzLogin.logout(listener);
    }
}
