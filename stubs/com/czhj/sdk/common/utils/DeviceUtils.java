// Stand-in for the Sigmob ad SDK's device helper, which can't be had here (not served by Maven Central).
// Only the member this app calls.
package com.czhj.sdk.common.utils;

import android.os.Build;

public class DeviceUtils {

    /** The device model name. */
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
