package com.alnenix.capture;

import java.util.List;

/**
 * Result of a PermissionManager request.
 */
public interface PermissionCallback {

    /**
     * Every requested permission is granted (the list holds them).
     */
    void onGranted(List<String> permissions);

    /**
     * At least one permission was refused; the list holds the refused ones.
     */
    void onDenied(List<String> permissions);
}
