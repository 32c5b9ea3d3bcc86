/*
 * Checks which of the callback's permissions are not yet granted, asks the activity to request
 * only those, and reports the outcome through the callback. request() calls onGranted at once when
 * nothing is missing, or below API level 23 where no runtime check is made. Otherwise the answer
 * arrives later, and the host activity must forward its permission result to
 * onRequestPermissionsResult, which acts only on the callback's request code.
 */
package app.sdk.module.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
    public Activity activity;
    public PermissionCallback callback;

    public PermissionRequester(@NonNull Activity a, @NonNull PermissionCallback callback) {
        this.activity = a;
        this.callback = callback;
    }

    /**
     * Returns true only when the code matches the callback's, so the caller can stop dispatching.
     * Any denied entry means onDenied; an empty grantResults (an interrupted request) also means onDenied.
     */
    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == callback.getRequestCode()) {
            boolean grant = grantResults.length > 0;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    grant = false;
                    break;
                }
            }

            if (grant) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
            return true;
        }
        return false;
    }
    public void request() {
        int version = Build.VERSION.SDK_INT;
        String[] requestPermissions = null;
        Context context = activity;
        String[] permissions = callback.getPermissions();
        // From API 23 each permission is checked on its own; for example, if three are asked for
        // and one is already granted, only the other two are requested.
        if (version >= 23) {
            List<String> ds = new ArrayList<>();
            for (String p: permissions) {
                int r = context.checkSelfPermission(p);
                if (r != PackageManager.PERMISSION_GRANTED) {
                    ds.add(p);
                }
            }
            if (ds.size() > 0) {
                requestPermissions = ds.toArray(new String[ds.size()]);
            }
        }

        // A null array means API below 23 or nothing missing, so onGranted runs synchronously and
        // no system dialog is shown.
        if (requestPermissions == null || requestPermissions.length <= 0) {
            callback.onGranted();
        } else {
            Activity activity = this.activity;
            int requestCode = callback.getRequestCode();
            // requestPermissions can only be non-null when the version is 23 or higher, so this
            // check passes whenever this branch runs.
            if (version >= 23) {
                activity.requestPermissions(requestPermissions,
                        requestCode);
            }
        }
    }
}
