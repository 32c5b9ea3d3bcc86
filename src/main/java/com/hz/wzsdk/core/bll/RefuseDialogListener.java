/*
 * Handles the refuse dialog opened by DialogPermissionCallback. Confirm asks PermissionHelper for
 * a one-key grant of the denied list and reports back through DialogGrantListener; ignore closes
 * the dialog.
 */
package com.hz.wzsdk.core.bll;

import config.PermissionSdk.PermissionTypes.PermissionHelper;

import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;

import java.util.List;

class RefuseDialogListener implements PermissionRefuseDialog.OnPermissionRefuseDialogCallback {
    final DialogPermissionCallback dialogCallback;
    final List deniedList;

    RefuseDialogListener(DialogPermissionCallback dialogCallback, List deniedList) {
        this.dialogCallback = dialogCallback;
        this.deniedList = deniedList;
    }

    @Override
    public void onConfer() {
        PermissionHelper.requestOneKeyGrant(dialogCallback.activity, deniedList, new DialogGrantListener(this));
    }

    @Override
    public void onIgnore() {
        // On this path the caller is never told about the denial.
        PermissionGuideManager.refuseDialog.dismiss();
    }
}
