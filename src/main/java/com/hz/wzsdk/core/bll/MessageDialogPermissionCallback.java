/*
 * Wraps the callback used by requestStorageAndPhonePermissions. Grants pass through unchanged. A
 * denial flagged goToSettings opens a refuse dialog whose message depends on which permissions
 * were denied and on the app's target SDK. Without goToSettings, or if the dialog throws while
 * showing, the denial goes to the wrapped callback.
 */
package com.hz.wzsdk.core.bll;

import android.Manifest;
import android.app.Activity;

import com.hz.wzsdk.core.api.DialogApi;

import config.PermissionSdk.PermissionTypes.PermissionCallback;

import java.util.List;

class MessageDialogPermissionCallback implements PermissionCallback {
    final PermissionCallback callback;
    final Activity activity;

    MessageDialogPermissionCallback(PermissionCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> deniedList, boolean goToSettings) {
        if (goToSettings) {
            try {
                // The default message asks for the phone-information permission; it stays unless a
                // branch below replaces it.
                String msg = "请打开获取手机信息权限，否则将无法使用此功能！";
                int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
                // From target SDK 30, a two-item list gets the combined storage-and-phone message,
                // and a list holding MANAGE_EXTERNAL_STORAGE gets the storage message. Anything
                // else keeps the default. The else further down pairs with this outer if, not the
                // inner one.
                if (targetSdkVersion >= 30)
                    if (deniedList.size() == 2) {
                        msg = "请打开文件读写权限和获取手机信息权限，否则将无法使用此功能！";
                    } else {
                        if (deniedList.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                            msg = "请打开文件读写权限，否则将无法使用此功能！";
                        }
                    }
                else {
                    // Below 30, a single denied READ_PHONE_STATE keeps the phone message through
                    // the empty branch. A single other permission, or two without
                    // READ_PHONE_STATE, get the storage message. Three, or two including
                    // READ_PHONE_STATE, get the combined one.
                    if (deniedList.size() == 3) {
                        msg = "请打开文件读写权限和获取手机信息权限，否则将无法使用此功能！";
                    } else if (deniedList.size() == 2 && !deniedList.contains(Manifest.permission.READ_PHONE_STATE)) {
                        msg = "请打开文件读写权限，否则将无法使用此功能！";
                    } else if (deniedList.size() == 2) {
                        msg = "请打开文件读写权限和获取手机信息权限，否则将无法使用此功能！";
                    } else if (deniedList.size() == 1 && deniedList.contains(Manifest.permission.READ_PHONE_STATE)) {
                    } else {
                        msg = "请打开文件读写权限，否则将无法使用此功能！";
                    }

                }

                PermissionGuideManager.refuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(activity, msg, new MessageRefuseDialogListener(this, deniedList));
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
        if (callback != null) {
            callback.onGranted(deniedList, goToSettings);
        }
    }
}
