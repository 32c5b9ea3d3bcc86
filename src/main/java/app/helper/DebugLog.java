/*
 * Thin wrappers over android.util.Log, one per level, plus a flag read once at class load that
 * callers check before building costly debug messages.
 */
package app.helper;

import android.util.Log;

import java.io.File;

public class DebugLog {

    // 通过判断此文件是否存在决定是否log
    public static final boolean debugEnabled = new File("/sdcard/ags_internal").exists();

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * The wrappers never check this flag themselves; only callers that test it skip logging.
     */
    public static boolean isDebugEnabled() { return debugEnabled; }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void log(String msg) {
        Log.d("DebugLog", msg);
    }
}
