/*
 * View callback for account results: login success or failure, user info loaded, SMS code sent,
 * and registration failure.
 */
package com.hz.wzsdk.core.callback.login;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.login.UserInfo;

public interface LoginCallback extends BaseView {

    void onLoginFailed(String msg);

    void onLoginSuccess(UserInfo bean);

    void onUserInfoLoaded(UserInfo bean);

    void getSmsCodeSuccess();

    void onRegisterFailed(String errMsg);
}
