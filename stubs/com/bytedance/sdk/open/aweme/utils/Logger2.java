// Stand-in for the video app's open SDK (com.bytedance.sdk.open), which can't be had here.
// The SDK's log: errors go to the Android log.
package com.bytedance.sdk.open.aweme.utils;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
