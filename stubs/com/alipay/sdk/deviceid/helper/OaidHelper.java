// Stand-in for the payment SDK's device-id module (com.alipay.sdk.deviceid), which can't be had here.
// The vendor id service is absent: after init the device reports no OAID support and no id.
package com.alipay.sdk.deviceid.helper;

import android.content.Context;

public final class OaidHelper {
    private static volatile boolean initialized;

    private OaidHelper() {
    }

    public static void init(Context context) {
        initialized = context != null;
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
