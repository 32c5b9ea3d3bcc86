/*
 * Tracks whether the signed-in account has a bound phone and a bound WeChat account, and handles
 * logout. Results from the AccountPresenter come back through the UserCheckCallback methods.
 * onUserChecked refreshes both binding flags. onCheckResult stores the new token, runs a fresh
 * account check and tells the logout listener the outcome.
 */
package com.hz.wzsdk.core.bll.login;

import android.app.Activity;

import com.hz.sdk.core.token.TokenManager;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;
import com.hz.wzsdk.core.callback.login.UserCheckCallback;
import com.hz.wzsdk.core.entity.login.UserCheckBean;
import com.hz.wzsdk.core.login.presenter.AccountPresenter;

import java.lang.ref.WeakReference;

public class LoginBaseManager implements UserCheckCallback {

    public AccountPresenter accountPresenter;

    protected LoginBaseManager() {
        // The presenter gets this object as its callback, so checkAccount results arrive in
        // onUserChecked and onCheckResult here.
        accountPresenter = new AccountPresenter(this);
    }

    /**
     * 当前activity，弱引用
     */
    protected WeakReference<Activity> activityRef;


    /**
     * 用户手机号是否绑定
     */
    protected boolean mobileBind;

    public void setMobileBind(boolean mobileBind) {
        this.mobileBind = mobileBind;
    }

    public boolean isMobileBind() {
        return mobileBind;
    }

    private WeakReference<OnLogoutListener> logoutListener;

    public void showProgress() {
        CustomProgressDialog.show(activityRef.get());
    }

    public void refreshLoginState() {
        checkAccount();
    }

    @Override
    public void onUserChecked(UserCheckBean ucb) {
        if (ucb != null) {
            // Only a value of 1 counts as bound, so 0 or 2 both give false. A null bean leaves
            // both flags unchanged.
            this.mobileBind = ucb.getMobileBind() == 1;
            this.wxBind = ucb.getWxBind() == 1;
        }
    }

    public void checkAccount() {
        accountPresenter.checkAccount();
    }

    @Override
    public void onCheckComplete() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public void onToast(String msg) {

    }

    @Override
    public void onToast() {

    }

    @Override
    public void onCheckResult(boolean login, String token) {
        // On success the new token is saved and mobileBind is cleared until the repeated
        // checkAccount reports it again through onUserChecked.
        if (login) {
            TokenManager.setToken(token);
            mobileBind = false;
            checkAccount();
            // The listener is held weakly, so it is notified only if the caller still exists.
            if (logoutListener != null && logoutListener.get() != null) {
                logoutListener.get().onSuccess();
            }
        } else {
            if (logoutListener != null && logoutListener.get() != null) {
                logoutListener.get().onFail();
            }
        }
    }

    protected boolean wxBind;

    public void setWxBind(boolean wxBind) {
        this.wxBind = wxBind;
    }

    public boolean isWxBind() {
        return wxBind;
    }

    public void hideProgress() {
        CustomProgressDialog.disMissDialog();
    }

    public void setLogoutListener(OnLogoutListener logoutListener) {
        // Setting the listener also sends the logout request, so this call is what starts a
        // logout. The listener is held weakly so this manager does not keep the caller alive.
        this.logoutListener = new WeakReference<>(logoutListener);
        accountPresenter.logout();
    }

    public interface OnLogoutListener {
        void onSuccess();

        void onFail();
    }
}
