package app.reader.core.support;

import android.util.Log;

/**
 * 阅读器的日志：按标签写到系统日志，log 为调试级，info 为信息级。
 */
public final class ReaderLog {
    private ReaderLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
