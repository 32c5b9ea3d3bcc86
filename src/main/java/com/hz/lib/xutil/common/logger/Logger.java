package com.hz.lib.xutil.common.logger;

import android.util.Log;

/**
 * Switchable logcat logger. Nothing is written unless debug is on, and then only messages whose
 * level is at least the priority (levels as in android.util.Log: VERBOSE 2 ... ERROR 6).
 */
public final class Logger {

    private static boolean sDebug;
    private static int sPriority = 10;

    private Logger() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    /**
     * 0 lets every level through; 10 (above ASSERT) silences all.
     */
    public static void setPriority(int priority) {
        sPriority = priority;
    }

    private static boolean enabled(int level) {
        return sDebug && level >= sPriority;
    }

    public static void dTag(String tag, String msg) {
        if (enabled(Log.DEBUG)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void wTag(String tag, String msg) {
        if (enabled(Log.WARN)) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
