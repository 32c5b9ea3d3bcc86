package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;

/**
 * 微信绑定弹窗，即 WxLoginGuideDialog 的微信登录引导弹窗；绑定成功后回调 onBindSuccess 并关闭。
 */
public class WxBindDialog extends WxLoginGuideDialog {

    public WxBindDialog(Activity activity, OnBindSuccessListener callback) {
        super(activity, callback);
    }

    public interface OnBindSuccessListener extends WxLoginGuideDialog.OnBindSuccessListener {
    }
}
