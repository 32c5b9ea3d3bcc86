/*
 * Handles a dialog choice: choice 0 starts a storage permission request tied to image picking, and
 * every choice then builds the activity's compressPath.
 */
package com.alnenix.capture;

import android.content.DialogInterface;

import com.telsaria.jtrw.sobot.SobotMainActivity;

import java.io.File;

public class CacheDirClickListener implements DialogInterface.OnClickListener {
    public final SobotMainActivity activity;

    public CacheDirClickListener(SobotMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            PermissionManager.getInstance().requestPermission(activity, new StoragePermissionHandler(), new PickImageCallback(activity));
        }
        // This runs for every index, so compressPath is always set; mkdirs creates only the
        // directory, before the file name is appended.
        activity.compressPath = activity.getExternalCacheDir() + "/cache/image/";
        new File(activity.compressPath).mkdirs();
        activity.compressPath += "compress.jpg";
    }
}
