package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;

/**
 * 微信绑定弹窗，即 AdContainer 的微信登录引导弹窗；绑定成功后回调 onBindSuccess 并关闭。
 */
public class WxBindDialog extends AdContainer {

    public WxBindDialog(Activity activity, OnBindSuccessListener callback) {
        super(activity, callback);
    }

    public interface OnBindSuccessListener extends AdContainer.OnBindSuccessListener {
    }
}
