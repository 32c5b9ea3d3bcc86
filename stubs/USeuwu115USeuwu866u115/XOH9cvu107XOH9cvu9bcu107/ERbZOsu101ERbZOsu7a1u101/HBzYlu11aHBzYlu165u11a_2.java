// Stand-in for a renamed runtime-permission library (vendor source not in the tree); only the
// members the app calls, with the names as its callers spell them.
package USeuwu115USeuwu866u115.XOH9cvu107XOH9cvu9bcu107.ERbZOsu101ERbZOsu7a1u101;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Permission checks and requests. The check asks the system for each permission; this stand-in
 * shows no request dialog and no settings page, so a request reports every permission that is
 * not granted as denied (not for good), and the settings page reports "still not granted" unless
 * the permissions are granted already.
 */
public final class HBzYlu11aHBzYlu165u11a_2 {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private HBzYlu11aHBzYlu165u11a_2(Context context) {
        this.context = context;
    }

    /**
     * Whether every one of the permissions is granted to the app.
     */
    public static boolean sXgrUĉsXgrUࡧĉ(Context context, String[] permissions) {
        return allGranted(context, permissions == null ? new ArrayList<>() : Arrays.asList(permissions));
    }

    /**
     * Starts a request in the given context.
     */
    public static HBzYlu11aHBzYlu165u11a_2 AbpDIŒAbpDIіŒ(Context context) {
        return new HBzYlu11aHBzYlu165u11a_2(context);
    }

    /**
     * Adds permissions to the request.
     */
    public HBzYlu11aHBzYlu165u11a_2 mvT00ėmvT00ݝė(String[] permissions) {
        if (permissions != null) {
            this.permissions.addAll(Arrays.asList(permissions));
        }
        return this;
    }

    /**
     * Runs the request: the granted permissions go to the granted callback (all true), otherwise
     * the ones not granted go to the denied callback.
     */
    public void GKVDsěGKVDsЄě(Fl1C26u106Fl1C26ucbeu106 callback) {
        if (callback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.ERbZOsāERbZOsޡā(new ArrayList<>(permissions), true);
        } else {
            callback.AAADyăAAADyݴă(denied, false);
        }
    }

    /**
     * Sends the user to the permission page for the given permissions; the callback tells whether
     * they are granted afterwards.
     */
    public static void dzGsqĦdzGsq७Ħ(Activity activity, List<String> permissions, XOH9cvu107XOH9cvu9bcu107 callback) {
        if (callback == null) {
            return;
        }
        if (allGranted(activity, permissions == null ? new ArrayList<>() : permissions)) {
            callback.onGranted();
        } else {
            callback.ERbZOsāERbZOsޡā();
        }
    }

    private static boolean allGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
