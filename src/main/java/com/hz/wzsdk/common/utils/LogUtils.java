package com.hz.wzsdk.common.utils;

import android.util.Log;

/**
 * Logcat output of the SDK modules.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error4(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
