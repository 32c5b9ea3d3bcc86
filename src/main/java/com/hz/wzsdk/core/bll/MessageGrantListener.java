/*
 * Closes the shared refuse dialog after the one-key grant from MessageRefuseDialogListener
 * succeeds. It then tells the original callback that the earlier denied permissions are granted,
 * passing true.
 */
package com.hz.wzsdk.core.bll;

import config.PermissionSdk.PermissionTypes.PermissionCallback;
import config.PermissionSdk.PermissionTypes.PermissionGrantListener;

class MessageGrantListener implements PermissionGrantListener {
    final MessageRefuseDialogListener refuseListener;

    MessageGrantListener(MessageRefuseDialogListener refuseListener) {
        this.refuseListener = refuseListener;
    }

    @Override
    public void onGranted() {
        PermissionGuideManager.refuseDialog.dismiss();
        final PermissionCallback callback = refuseListener.dialogCallback.callback;
        if (callback != null) callback.onGranted(refuseListener.deniedList, true);
    }

    /**
     * A failed grant does nothing here, so the dialog stays open.
     */
    @Override
    public void onDenied() {
    }
}
