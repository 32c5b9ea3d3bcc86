/*
 * Handles the refuse dialog opened by SilentDialogPermissionCallback: confirm asks for a one-key
 * grant and hands the result to SilentGrantListener.
 */
package com.hz.wzsdk.core.bll;

import config.PermissionSdk.PermissionTypes.PermissionHelper;

import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;

import java.util.List;

class SilentRefuseDialogListener implements PermissionRefuseDialog.OnPermissionRefuseDialogCallback {
    final SilentDialogPermissionCallback dialogCallback;
    final List deniedList;

    SilentRefuseDialogListener(SilentDialogPermissionCallback dialogCallback, List deniedList) {
        this.dialogCallback = dialogCallback;
        this.deniedList = deniedList;
    }

    @Override
    public void onConfer() {
        PermissionHelper.requestOneKeyGrant(dialogCallback.activity, deniedList, new SilentGrantListener(this));
    }

    /**
     * Does nothing here: unlike the other refuse listeners, it neither dismisses refuseDialog nor
     * reports the denial.
     */
    @Override
    public void onIgnore() {
    }
}
