/*
 * Wraps a caller's PermissionCallback for requestPermissionsWithMessage. Grants pass straight
 * through. A denial flagged goToSettings opens a refuse dialog with the caller's message instead
 * of being reported at once.
 */
package com.hz.wzsdk.core.bll;

import android.app.Activity;

import com.hz.wzsdk.core.api.DialogApi;

import config.PermissionSdk.PermissionTypes.PermissionCallback;

import java.util.List;

/**
 * Shows the refuse dialog only when goToSettings is true. If showing it throws, the exception is
 * printed and the wrapped callback is told of the denial.
 */
class DialogPermissionCallback implements PermissionCallback {
    final PermissionCallback callback;
    final Activity activity;
    final String message;

    DialogPermissionCallback(PermissionCallback callback, Activity activity, String message) {
        this.callback = callback;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onDenied(List<String> deniedList, boolean goToSettings) {
        if (goToSettings) {
            try {
                // The dialog is stored in PermissionGuideManager.refuseDialog so the listeners can
                // dismiss it. The caller hears nothing more unless the one-key grant later
                // succeeds.
                PermissionGuideManager.refuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(activity, message, new RefuseDialogListener(this, deniedList));
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onDenied(deniedList, goToSettings);
                }
            }
        } else if (callback != null) {
            callback.onDenied(deniedList, goToSettings);
        }
    }

    @Override
    public void onGranted(List<String> deniedList, boolean goToSettings) {
        // A null wrapped callback is allowed; every forward checks for it first.
        if (callback != null) {
            callback.onGranted(deniedList, goToSettings);
        }
    }
}
