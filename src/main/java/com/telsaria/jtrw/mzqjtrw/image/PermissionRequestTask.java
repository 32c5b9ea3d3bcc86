/*
 * Runnable that requests the permissions parsed from permissionName on the bridge's activity, and
 * lets PermissionResultCallback report the result for funcName.
 */
package com.telsaria.jtrw.mzqjtrw.image;

import android.app.Activity;

import com.alnenix.capture.PermissionManager;

public class PermissionRequestTask implements Runnable {
    public final JsBridge bridge;
    public final String funcName;
    public final String permissionName;

    @Override
    public void run() {
        // The bridge must hold an activity when this runs; if that activity is finishing, no
        // request is made and no result is reported.
        if (JsBridge.getActivity(this.bridge).isFinishing()) {
            return;
        }
        PermissionManager manager = PermissionManager.getInstance();
        Activity activity = JsBridge.getActivity(this.bridge);
        String str = this.permissionName;
        manager.requestPermissions(activity, manager.parsePermissions(str), new PermissionResultCallback(this));
    }

    public PermissionRequestTask(JsBridge bridge2, String permissionName2, String funcName2) {
        this.bridge = bridge2;
        this.permissionName = permissionName2;
        this.funcName = funcName2;
    }
}
