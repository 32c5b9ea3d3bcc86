package com.hz.sdk.core.utils;

import android.os.Build;

/**
 * Facts about the device build.
 */
public final class DeviceUtils2 {

    private DeviceUtils2() {
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    /** The Android version text, e.g. "13". */
    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /** The build display id of the ROM. */
    public static String getRomVersion() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }
}
