package com.alnenix.capture;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may show windows over other apps (the task floats); a settings switch, not a
 * runtime permission, so it has nothing to request.
 */
public class OverlayPermissionHandler extends PermissionRequest {

    @Override
    public String[] getPermissions() {
        return new String[0];
    }

    @Override
    public boolean isGranted(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
