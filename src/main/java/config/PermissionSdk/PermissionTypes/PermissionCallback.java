package config.PermissionSdk.PermissionTypes;

import java.util.List;

/**
 * Result of a permission request.
 */
public interface PermissionCallback {

    /**
     * @param permissions the permissions granted
     * @param all         true when every requested permission was granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the permissions denied
     * @param never       true when at least one was denied for good ("don't ask again"), so only
     *                    the settings page can grant it
     */
    default void onDenied(List<String> permissions, boolean never) {
        PermissionHelper2.handleDenied(this, permissions, never);
    }
}
