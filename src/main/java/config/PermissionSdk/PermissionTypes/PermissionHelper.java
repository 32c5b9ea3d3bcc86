package config.PermissionSdk.PermissionTypes;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Runtime permission requests:
 * {@code PermissionHelper.with(activity).permission(...).request(callback)}.
 * The request runs through a headless fragment added to the activity. Special permissions
 * (overlay, install packages, all-files access, notifications) are asked for on their settings
 * page and checked when the user comes back.
 */
public final class PermissionHelper {

    /** Request code of the app-details settings page opened by startPermissionActivity. */
    public static final int REQUEST_CODE = 1025;

    private static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    /**
     * Same as with(activity) when the context is an Activity (or wraps one); otherwise the request
     * has no activity to run in and does nothing.
     */
    public static PermissionHelper with(Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            Context base = ((android.content.ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        return new PermissionHelper(context instanceof Activity ? (Activity) context : null);
    }

    /** Same as with(activity). */
    public static PermissionHelper request(Activity activity) {
        return with(activity);
    }

    public PermissionHelper permission(String... permissions) {
        if (permissions != null) {
            for (String p : permissions) {
                if (p != null && !this.permissions.contains(p)) {
                    this.permissions.add(p);
                }
            }
        }
        return this;
    }

    public PermissionHelper permission(List<String> permissions) {
        return permissions == null ? this : permission(permissions.toArray(new String[0]));
    }

    /** Same as permission(...). */
    public PermissionHelper permissions(String... permissions) {
        return permission(permissions);
    }

    /** Same as request(callback). */
    public void execute(PermissionCallback callback) {
        request(callback);
    }

    /** Same as request(callback). */
    public void callback(PermissionCallback callback) {
        request(callback);
    }

    /**
     * Asks for the permissions not yet held; the callback hears the outcome on the main thread.
     * When all are held already, onGranted(all, true) is called at once.
     */
    public void request(PermissionCallback callback) {
        if (activity == null || activity.isFinishing() || permissions.isEmpty()) {
            return;
        }
        if (isGranted(activity, permissions)) {
            if (callback != null) {
                callback.onGranted(new ArrayList<>(permissions), true);
            }
            return;
        }
        PermissionFragment.start(activity, new ArrayList<>(permissions), callback);
    }

    // ------------------------------------------------------------------ checks

    public static boolean isGranted(Context context, String... permissions) {
        return permissions != null && isGranted(context, Arrays.asList(permissions));
    }

    /** True when every listed permission is held (an empty list counts as held). */
    public static boolean isGranted(Context context, List<String> permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return isGranted(context, permissions);
    }

    /** Same as isGranted(context, permissions). */
    public static boolean adbFlag(Context context, String... permissions) {
        return isGranted(context, permissions);
    }

    static boolean isSpecial(String permission) {
        return Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
                || Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                || "android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)
                || NOTIFICATION_SERVICE.equals(permission);
    }

    static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        }
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                    || context.getPackageManager().canRequestPackageInstalls();
        }
        if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
        }
        if (NOTIFICATION_SERVICE.equals(permission)) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The settings page where a special permission is switched on. */
    static Intent settingsIntent(Context context, String permission) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
        }
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        }
        if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        }
        if (NOTIFICATION_SERVICE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }

    /**
     * Opens the settings page for the denied permissions (the app-details page, or the page of the
     * single special permission) with request code 1025; the activity's onActivityResult is called
     * when the user returns.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        if (activity == null) {
            return;
        }
        Intent intent;
        if (permissions != null && permissions.size() == 1 && isSpecial(permissions.get(0))) {
            intent = settingsIntent(activity, permissions.get(0));
        } else {
            intent = settingsIntent(activity, null);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(settingsIntent(activity, null), REQUEST_CODE);
        }
    }

    /**
     * Opens the settings page for the permissions (see startPermissionActivity) and, when the user
     * comes back, tells the listener whether all of them are now held.
     */
    public static void requestOneKeyGrant(Activity activity, List<String> permissions, PermissionGrantListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SettingsFragment.start(activity, permissions == null ? new ArrayList<String>() : new ArrayList<>(permissions), listener);
    }

    /**
     * Headless fragment that opens the settings page and checks the permissions on return.
     */
    @SuppressWarnings("deprecation")
    public static final class SettingsFragment extends Fragment {

        private static final String TAG = "config.PermissionSdk.SettingsFragment";

        private List<String> permissions = new ArrayList<>();
        private PermissionGrantListener listener;
        private boolean started;

        static void start(Activity activity, List<String> permissions, PermissionGrantListener listener) {
            SettingsFragment fragment = new SettingsFragment();
            fragment.permissions = permissions;
            fragment.listener = listener;
            activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (started) {
                return;
            }
            started = true;
            Activity activity = getActivity();
            Intent intent = permissions.size() == 1 && isSpecial(permissions.get(0))
                    ? settingsIntent(activity, permissions.get(0)) : settingsIntent(activity, null);
            try {
                startActivityForResult(intent, REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                report();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                report();
            }
        }

        private void report() {
            Activity activity = getActivity();
            PermissionGrantListener l = listener;
            listener = null;
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (activity == null || l == null) {
                return;
            }
            if (isGranted(activity, permissions)) {
                l.onGranted();
            } else {
                l.onDenied();
            }
        }
    }

    // ------------------------------------------------------------------ request fragment

    /**
     * Headless fragment that asks for the permissions and reports to the callback, then removes
     * itself. Special permissions are asked one after another on their settings pages, then the
     * normal ones through the system dialog.
     */
    @SuppressWarnings("deprecation")
    public static final class PermissionFragment extends Fragment {

        private static final String TAG = "config.PermissionSdk.PermissionFragment";
        private static final int CODE_RUNTIME = 1026;
        private static final int CODE_SPECIAL = 1027;

        private List<String> requested = new ArrayList<>();
        private final List<String> pendingSpecial = new ArrayList<>();
        private PermissionCallback callback;
        private boolean started;

        static void start(Activity activity, List<String> permissions, PermissionCallback callback) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.requested = permissions;
            fragment.callback = callback;
            FragmentManager fm = activity.getFragmentManager();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (started) {
                return;
            }
            started = true;
            if (callback == null && requested.isEmpty()) {
                detach();
                return;
            }
            for (String p : requested) {
                if (isSpecial(p) && !isGranted(getActivity(), p)) {
                    pendingSpecial.add(p);
                }
            }
            nextStep();
        }

        private void nextStep() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (!pendingSpecial.isEmpty()) {
                String special = pendingSpecial.remove(0);
                try {
                    startActivityForResult(settingsIntent(activity, special), CODE_SPECIAL);
                } catch (ActivityNotFoundException e) {
                    nextStep();
                }
                return;
            }
            List<String> runtime = new ArrayList<>();
            for (String p : requested) {
                if (!isSpecial(p) && !isGranted(activity, p)) {
                    runtime.add(p);
                }
            }
            if (runtime.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                finish();
            } else {
                requestPermissions(runtime.toArray(new String[0]), CODE_RUNTIME);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == CODE_SPECIAL) {
                nextStep();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == CODE_RUNTIME) {
                finish();
            }
        }

        /** Checks every requested permission again and reports. */
        private void finish() {
            Activity activity = getActivity();
            PermissionCallback cb = callback;
            callback = null;
            if (activity == null || cb == null) {
                detach();
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String p : new LinkedHashSet<>(requested)) {
                if (isGranted(activity, p)) {
                    granted.add(p);
                } else {
                    denied.add(p);
                }
            }
            detach();
            if (denied.isEmpty()) {
                cb.onGranted(granted, true);
                return;
            }
            if (!granted.isEmpty()) {
                cb.onGranted(granted, false);
            }
            boolean never = false;
            for (String p : denied) {
                // A special permission can only be granted on its page; a runtime one the system
                // no longer asks for (no rationale after a denial) is denied for good.
                if (isSpecial(p) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !activity.shouldShowRequestPermissionRationale(p))) {
                    never = true;
                    break;
                }
            }
            cb.onDenied(denied, never);
        }

        private void detach() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
