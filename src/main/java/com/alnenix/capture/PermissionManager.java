package com.alnenix.capture;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks and requests the task SDK's permissions. A request runs through a headless fragment
 * added to the activity, which receives the system's answer and reports it to the callback.
 */
public class PermissionManager {

    private static final String FRAGMENT_TAG = "mzq_permission_fragment";
    private static final int REQUEST_CODE = 0x6d71;

    private static volatile PermissionManager instance;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    public boolean checkPermission(Context context, PermissionRequest request) {
        if (context == null || request == null) {
            return false;
        }
        return request.isGranted(context);
    }

    /**
     * A set without runtime permissions (a settings switch) is answered at once from its current
     * state; otherwise its missing permissions are asked for.
     */
    public void requestPermission(Activity activity, PermissionRequest request, PermissionCallback callback) {
        String[] permissions = request.getPermissions();
        if (permissions.length == 0) {
            if (callback != null) {
                if (request.isGranted(activity)) {
                    callback.onGranted(Arrays.asList(permissions));
                } else {
                    callback.onDenied(Arrays.asList(permissions));
                }
            }
            return;
        }
        requestPermissions(activity, permissions, callback);
    }

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Below M permissions are granted at install time; a finishing activity can't ask.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                if (missing.isEmpty()) {
                    callback.onGranted(Arrays.asList(permissions));
                } else {
                    callback.onDenied(missing);
                }
            }
            return;
        }
        if (activity.isFinishing()) {
            if (callback != null) {
                callback.onDenied(missing);
            }
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Asks once it is attached and removes itself after the answer.
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created by the system without its request: nothing to ask.
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(perms[i]);
                } else {
                    denied.add(perms[i]);
                }
            }
            // An interrupted request comes back empty and counts as refused.
            if (perms.length == 0 && permissions != null) {
                denied.addAll(Arrays.asList(permissions));
            }
            PermissionCallback cb = callback;
            callback = null;
            remove();
            if (cb != null) {
                if (denied.isEmpty()) {
                    cb.onGranted(granted);
                } else {
                    cb.onDenied(denied);
                }
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    /** The page names permissions as one text, separated by commas: "a,b" -> {"a", "b"}. */
    public String[] parsePermissions(String permissionNames) {
        List<String> list = new ArrayList<>();
        if (permissionNames != null) {
            for (String name : permissionNames.split(",")) {
                if (name.trim().length() > 0) {
                    list.add(name.trim());
                }
            }
        }
        return list.toArray(new String[0]);
    }
}
