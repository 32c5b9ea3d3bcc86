/*
 * Handles the permission result for picking an image. On grant it opens the gallery picker. On
 * denial it answers the activity's pending file callbacks with empty results.
 */
package com.alnenix.capture;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.telsaria.jtrw.sobot.SobotMainActivity;

import java.util.List;

public class PickImageCallback implements PermissionCallback {

    public final SobotMainActivity activity;

    public PickImageCallback(SobotMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> grantedPermissions) {
        // Removes the previous temporary image before a new pick starts.
        TaskSdkUtils.deleteFile(this.activity.tempImage);
        Intent photoPickerIntent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image comes back to the activity under request code 2.
        this.activity.startActivityForResult(photoPickerIntent, 2);
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        try {
            if (this.activity.fileCallback != null) {
                // Each callback receives an empty answer, so the pending request completes even
                // though nothing was picked.
                this.activity.fileCallback.onReceiveValue(Uri.EMPTY);
            }
            if (this.activity.filesCallback != null) {
                this.activity.filesCallback.onReceiveValue(new Uri[]{});
            }
            this.activity.fileCallback = null;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
