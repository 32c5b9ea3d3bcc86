/*
 * Logging helpers for the novel module, gated by one flag. Every public wrapper checks
 * debugEnabled and then routes to log, which builds the tag with ChapterSourceStrings.concat from
 * the "#NovelLog:" prefix and the caller's tag, then picks the android.util.Log method from the
 * level's ordinal. Untagged helpers pass "#NovelLog" as the caller tag. Exception helpers either
 * print the stack trace to standard error or hand the throwable to Log. The many short aliases all
 * forward to these few gated methods, so a change to the gate affects every alias.
 */
package app.novel.reader2;

import android.util.Log;

import app.novel.jsbridge.NovelSkinUtils;
import app.common.util.text.ChapterSourceStrings;

public abstract class NovelLog {
    /**
     * Read once at class initialization from NovelSkinUtils.skinEnabled. It is public and mutable.
     */
    public static boolean logEnabled = NovelSkinUtils.skinEnabled;
    /**
     * Copied from logEnabled only at class initialization, so assigning logEnabled later leaves
     * this unchanged. This is the flag the wrappers actually test.
     */
    public static boolean debugEnabled = logEnabled;

    public static void logErrorTagged(String tag, String message) {
        if (debugEnabled) {
            log(LogLevel.ERROR, tag, message, null);
        }
    }

    public static void logInfoTagged(String tag, String message) {
        if (debugEnabled) {
            log(LogLevel.INFO, tag, message, null);
        }
    }

    public static void logDebugTagged(String tag, String message) {
        if (debugEnabled) {
            log(LogLevel.DEBUG, tag, message, null);
        }
    }

    public static void logDebug(String message) {
        if (debugEnabled) {
            log(LogLevel.DEBUG, "#NovelLog", message, null);
        }
    }

    public static void logError(String message) {
        if (debugEnabled) {
            log(LogLevel.ERROR, "#NovelLog", message, null);
        }
    }


    public static void logStackTrace(String tag) {
        if (debugEnabled) {
            // Each frame becomes its own DEBUG line, innermost first. The frames of this logging
            // call itself are included.
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            for (StackTraceElement stackTraceElement : trace) {
                log(LogLevel.DEBUG, tag, stackTraceElement.toString(), null);
            }
        }
    }

    public static void logError(String message, Throwable e) {
        if (debugEnabled) {
            log(LogLevel.ERROR, "#NovelLog", message, e);
        }
    }

    public static void logException(Exception e) {
        if (debugEnabled) {
            // Goes to standard error through printStackTrace, not through log, so the #NovelLog
            // tag is never applied.
            e.printStackTrace();
        }
    }

    /**
     * Writes unconditionally, so direct callers bypass debugEnabled. A null message is logged as
     * an empty string.
     */
    public static void log(LogLevel level, String tag, String message, Throwable e) {
        if (message == null) {
            message = "";
        }
        String tagStr = ChapterSourceStrings.concat("#NovelLog:", tag);

        // Levels are dispatched by their ordinal position.
        switch (level.ordinal()) {
            // Ordinal 0 goes to Log.d, 1 to Log.e, 2 to Log.i, 3 to Log.v and 4 to Log.w.
            // Reordering LogLevel's constants changes these mappings, and any ordinal above 4 logs
            // nothing.
            case 0:
                if (e == null) {
                    Log.d(tagStr, message);
                } else {
                    Log.d(tagStr, message, e);
                }
                break;
            case 1:
                if (e == null) {
                    Log.e(tagStr, message);
                } else {
                    Log.e(tagStr, message, e);
                }
                break;
            case 2:
                if (e == null) {
                    Log.i(tagStr, message);
                } else {
                    Log.i(tagStr, message, e);
                }
                break;
            case 3:
                if (e == null) {
                    Log.v(tagStr, message);
                } else {
                    Log.v(tagStr, message, e);
                }
                break;
            case 4:
                if (e == null) {
                    Log.w(tagStr, message);
                } else {
                    Log.w(tagStr, message, e);
                }
                break;
        }
    }

    // Short names the novel packages use for the logging above.
    public static void d(String message) {
        logDebug(message);
    }

    public static void d(String tag, String message) {
        logDebugTagged(tag, message);
    }

    public static void debug(String tag, String message) {
        logDebugTagged(tag, message);
    }

    public static void e(String tag, String message) {
        logErrorTagged(tag, message);
    }

    public static void error(String message) {
        logError(message);
    }

    public static void error(String tag, String message) {
        logErrorTagged(tag, message);
    }

    public static void markError(String message) {
        logError(message);
    }

    public static void warn(String message) {
        if (debugEnabled) {
            log(LogLevel.WARN, "#NovelLog", message, null);
        }
    }

    public static void logWarn(String tag, String message) {
        if (debugEnabled) {
            log(LogLevel.WARN, tag, message, null);
        }
    }

    public static void logExceptionTagged(String tag, Exception e) {
        if (debugEnabled) {
            // A null exception logs an empty message with no throwable attached. Otherwise its
            // toString becomes the message and the stack trace is attached.
            log(LogLevel.ERROR, tag, e == null ? "" : e.toString(), e);
        }
    }

    public static void error(Exception e) {
        logException(e);
    }

    public static void exception(Exception e) {
        logException(e);
    }

    public static void printException(Exception e) {
        logException(e);
    }

    public static void setExceptionLog(Exception e) {
        logException(e);
    }

    /** 调试开关，同 NovelSkinUtils.DEBUG */
    public static final boolean DEBUG = NovelSkinUtils.DEBUG;

    /** 带标签的调试日志（同 logDebugTagged） */
    public static void logDebug(String tag, String message) {
        logDebugTagged(tag, message);
    }

    /** 出错时的一行日志（同 logError） */
    public static void log(String message) {
        logError(message);
    }

    public static void e(String message) {
        logError(message);
    }
}
