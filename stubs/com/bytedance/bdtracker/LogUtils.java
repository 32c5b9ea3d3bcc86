// Stand-in for the AppLog (Volcengine DataFinder) SDK's internal logger: writes to the platform log.
package com.bytedance.bdtracker;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "AppLog";

    public static void logError(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void logThrowable(Throwable t) {
        Log.e(TAG, "", t);
    }
}
