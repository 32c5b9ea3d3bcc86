/*
 * Relays the permission outcome for the owning task's funcName back to the bridge.
 */
package com.telsaria.jtrw.mzqjtrw.image;

import com.alnenix.capture.PermissionCallback;

import java.util.List;

public class PermissionResultCallback implements PermissionCallback {
    public final PermissionRequestTask owner;

    public PermissionResultCallback(PermissionRequestTask owner2) {
        this.owner = owner2;
    }

    @Override
    public void onGranted(List<String> list) {
        JsBridge.notifyPermissionResult(this.owner.bridge, this.owner.funcName, true);
        // The bridge's pending function name and permission package are cleared only on a grant; a
        // denial leaves them set.
        JsBridge.setFuncName(this.owner.bridge, null);
        JsBridge.setPermissionPackage(this.owner.bridge, null);
    }

    @Override
    public void onDenied(List<String> list) {
        JsBridge.notifyPermissionResult(this.owner.bridge, this.owner.funcName, false);
    }
}
