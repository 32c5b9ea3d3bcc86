/*
 * Writes Android log lines under tags prefixed with "#ReaderLog:". The static enabled flag starts
 * false, and each convenience method checks it, so they log nothing until it is set. log itself
 * skips that check and writes whenever it is called directly.
 */
package app.reader.tail;

import android.util.Log;

import app.common.text.util.StringConcat;

public abstract class Logger2 {
    public static boolean enabled = false;

    public static void log(LogLevel logLevel, String tag, String message, Throwable throwable) {
        String msg;
        // A null message is logged as an empty string.
        if (message == null) {
            msg = "";
        } else {
            msg = message;
        }
        String fullTag = StringConcat.concat("#ReaderLog:", tag);
        // Levels are dispatched by their position in LogLevel.
        switch (logLevel.ordinal()) {
            // Ordinal 0 goes to Log.d, 1 to Log.e, 2 to Log.i, 3 to Log.v, and 4 to Log.w; any
            // other ordinal logs nothing. Each level passes the throwable only when one is given.
            case 0:
                if (throwable == null) {
                    Log.d(fullTag, msg);
                    return;
                } else {
                    Log.d(fullTag, msg, throwable);
                    return;
                }
            case 1:
                if (throwable == null) {
                    Log.e(fullTag, msg);
                    return;
                } else {
                    Log.e(fullTag, msg, throwable);
                    return;
                }
            case 2:
                if (throwable == null) {
                    Log.i(fullTag, msg);
                    return;
                } else {
                    Log.i(fullTag, msg, throwable);
                    return;
                }
            case 3:
                if (throwable == null) {
                    Log.v(fullTag, msg);
                    return;
                } else {
                    Log.v(fullTag, msg, throwable);
                    return;
                }
            case 4:
                if (throwable == null) {
                    Log.w(fullTag, msg);
                    return;
                } else {
                    Log.w(fullTag, msg, throwable);
                    return;
                }
            default:
                return;
        }
    }

    public static void errorWithCause(String message, Throwable throwable) {
        if (Logger2.enabled) {
            // Methods without a tag argument pass "#ReaderLog", so it ends up after the
            // "#ReaderLog:" prefix that log adds.
            Logger2.log(LogLevel.ERROR, "#ReaderLog", message, throwable);
        }
    }

    public static void debugWithTag(String tag, String message) {
        if (Logger2.enabled) {
            Logger2.log(LogLevel.DEBUG, tag, message, null);
        }
    }

    public static void infoWithTag(String tag, String message) {
        if (Logger2.enabled) {
            Logger2.log(LogLevel.INFO, tag, message, null);
        }
    }

    public static void errorWithTag(String tag, String message) {
        if (Logger2.enabled) {
            Logger2.log(LogLevel.ERROR, tag, message, null);
        }
    }

    public static void debug(String message) {
        if (Logger2.enabled) {
            Logger2.log(LogLevel.DEBUG, "#ReaderLog", message, null);
        }
    }

    public static void error(String message) {
        if (Logger2.enabled) {
            Logger2.log(LogLevel.ERROR, "#ReaderLog", message, null);
        }
    }

    /**
     * Short alias that goes through debugWithTag, so the enabled check still applies.
     */
    public static void d(String tag, String message) {
        debugWithTag(tag, message);
    }

    public static void warnWithTag(String tag, String message) {
        if (Logger2.enabled) {
            Logger2.log(LogLevel.WARN, tag, message, null);
        }
    }
}
