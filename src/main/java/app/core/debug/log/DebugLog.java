package app.core.debug.log;

import android.util.Log;

/**
 * 调试日志：前缀接上值，记在给定的标签下。
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void debug(String prefix, Object value, String tag) {
        Log.d(tag, prefix + value);
    }
}
