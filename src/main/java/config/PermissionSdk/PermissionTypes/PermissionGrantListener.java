package config.PermissionSdk.PermissionTypes;

/**
 * Result of a trip to the permission settings page.
 */
public interface PermissionGrantListener {
    /** Every permission asked for is now held. */
    void onGranted();

    /** At least one is still missing. */
    void onDenied();
}
