// Stand-in for the payment SDK's device-id module (com.alipay.sdk.deviceid), which can't be had here.
// Logs each call of the id module with one named result.
package com.alipay.sdk.deviceid.log;

import android.util.Log;

public final class LogHelper {
    private static final String TAG = "DeviceId";

    private LogHelper() {
    }

    public static void logCall(String method, String key, Object value) {
        Log.d(TAG, method + ": " + key + "=" + value);
    }
}
