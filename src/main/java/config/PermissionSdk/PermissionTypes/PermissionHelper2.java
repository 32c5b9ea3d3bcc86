package config.PermissionSdk.PermissionTypes;

import java.util.List;

/**
 * Default bodies of {@link PermissionCallback}, callable from overriding methods.
 */
public final class PermissionHelper2 {

    private PermissionHelper2() {
    }

    /**
     * Default handling of a denial: nothing happens; callers that care override onDenied.
     */
    public static void handleDenied(PermissionCallback callback, List<String> permissions, boolean never) {
    }
}
