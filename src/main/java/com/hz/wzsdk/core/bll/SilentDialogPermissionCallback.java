package com.hz.wzsdk.core.bll;

import android.app.Activity;

import com.hz.wzsdk.core.api.DialogApi;

import config.PermissionSdk.PermissionTypes.PermissionCallback;

import java.util.List;

/**
 * Shows the refuse dialog on every tickCount, ignoring goToSettings and passing true as the extra
 * argument. If showing it throws, the exception is printed and the wrapped callback is told of
 * the denial.
 */
class SilentDialogPermissionCallback implements PermissionCallback {
    final PermissionCallback callback;
    final Activity activity;
    final String message;

    SilentDialogPermissionCallback(PermissionCallback callback, Activity activity, String message) {
        this.callback = callback;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onDenied(List<String> deniedList, boolean goToSettings) {
        try {
            PermissionGuideManager.refuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(activity, message, true, new SilentRefuseDialogListener(this, deniedList));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onDenied(deniedList, goToSettings);
            }
        }
    }

    @Override
    public void onGranted(List<String> deniedList, boolean goToSettings) {
        if (callback != null) {
            callback.onGranted(deniedList, goToSettings);
        }
    }
}
