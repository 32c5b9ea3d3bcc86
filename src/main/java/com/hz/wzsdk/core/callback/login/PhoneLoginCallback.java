package com.hz.wzsdk.core.callback.login;

/**
 * View side of the phone (one-click and SMS) login flow driven by LoginPresenter.
 */
public interface PhoneLoginCallback extends LoginCallback {
}
