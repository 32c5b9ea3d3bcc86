package com.alnenix.capture;

import android.Manifest;

/**
 * External storage read and write, asked before an image is picked from the gallery.
 */
public class StoragePermissionHandler extends PermissionRequest {

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
