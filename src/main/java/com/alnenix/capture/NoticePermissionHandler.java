package com.alnenix.capture;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the app may post notifications; a settings switch, not a runtime permission, so it
 * has nothing to request.
 */
public class NoticePermissionHandler extends PermissionRequest {

    @Override
    public String[] getPermissions() {
        return new String[0];
    }

    @Override
    public boolean isGranted(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
