/*
 * Sends SDK log messages to two places: Android Logcat on the caller's thread, and an SLF4J logger
 * named by the tag, whose call for debug, info, warn and error runs on the AppExecutors executor.
 * Logcat output depends on the log_show switch in isLogEnabled. The SLF4J call is queued whatever
 * that switch says. Overloads without a tag fill in the default tag and forward to the tag-taking
 * method of the same level, so each level has one method that does the work. A separate path, log,
 * only keeps timestamped lines in the shared in-memory logCache. printHttpMessage frames an HTTP
 * body, pretty-printed when it parses as JSON, between two edge lines.
 */
package com.hz.sdk.core.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.hz.sdk.core.R;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.task.AppExecutors;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HzLog {
    /**
     * Default tag used by every overload that takes no tag.
     */
    private static String TAG = "HZSDK";
    /**
     * Built lazily on the first hasDebugFlag call and reused after that.
     */
    private static File debugFlagFile;

    /**
     * Filled only by log through appendToCache, and emptied by clearCache or when it passes its
     * bound. Being public, callers reach the live list directly.
     */
    public static ArrayList<String> logCache = new ArrayList<>();
    /**
     * printHttpMessage uses it to join the tag to the body and then to split the joined text back
     * into lines.
     */
    public static final String lineSeparator = System.getProperty("line.separator");


    public static void clearCache() {
        logCache.clear();
    }

    /**
     * Verbose output goes to Logcat only; no SLF4J call is made at this level.
     */
    public static void verbose(String tag, String msg) {
        if (isLogEnabled()) {
            Log.v(tag, msg);
        }
    }

    private static void appendToCache(String msg) {
        // Keep the in-memory cache bounded
        if (logCache.size() > 10000) {
            logCache.clear();
        }
        logCache.add(msg);
    }

    /**
     * Logcat receives msg and tr only when logging is enabled, while SLF4J receives both in every
     * case.
     */
    public static void debug(final String tag, final String msg, final Throwable tr) {
        if (isLogEnabled()) {
            Log.d(tag, msg, tr);
        }

        // The SLF4J write is queued even when isLogEnabled is false, so the switch controls only
        // Logcat. The parameters are final so the anonymous Runnable can capture them.
        AppExecutors.getInstance().          execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Catching Throwable rather than Exception also covers Errors raised while
                    // getting or calling the logger, so a failed write is dropped silently on the
                    // executor thread.
                    org.slf4j.LoggerFactory.getLogger(tag).debug(msg, tr);
                } catch (Throwable ignored) {
                }
            }
        });

    }

    /**
     * Reads the log_show string resource anew on every call. If the lookup throws, show keeps its
     * default and logging stays on.
     */
    private static boolean isLogEnabled() {

        String show = "true";
        try {
            show = SdkCore.getContext().getString(R.string.log_show);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the exact, case-sensitive text "true" enables Logcat output; any other value, or a
        // null resource value, disables it.
        return TextUtils.equals("true", show);
    }

    public static void info(String msg, Throwable tr) {
        info(TAG, msg, tr);
    }

    /**
     * Same two-place path as the throwable overload, but SLF4J receives only the message.
     */
    public static void debug(final String tag, final String msg) {
        if (isLogEnabled()) {
            Log.d(tag, msg);
        }

        AppExecutors.getInstance().          execute(new Runnable() {
            @Override
            public void run() {
                try {

                    org.slf4j.LoggerFactory.getLogger(tag).debug(msg);
                } catch (Throwable ignored) {
                }
            }
        });

    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    /**
     * Error level through the same path: Logcat when enabled, and always a queued SLF4J error
     * call.
     */
    public static void error(final String tag, final String msg) {
        if (isLogEnabled()) {
            Log.e(tag, msg);
        }

        AppExecutors.getInstance().          execute(new Runnable() {
            @Override
            public void run() {
                try {
                    org.slf4j.LoggerFactory.getLogger(tag).error(msg);
                } catch (Throwable ignored) {
                }
            }
        });

    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    /**
     * Writes one of two fixed edge strings, chosen by top, to Logcat and queues the same string to
     * SLF4J. It does not check isLogEnabled itself; printHttpMessage calls it only after that
     * check.
     */
    private static void printBoxEdge(final String tag, boolean top) {
        if (top) {
            Log.d(tag, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
            AppExecutors.getInstance().          execute(new Runnable() {
                @Override
                public void run() {
                    try {

                        org.slf4j.LoggerFactory.getLogger(tag).debug("\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                    } catch (Throwable ignored) {
                    }
                }
            });
        } else {
            Log.d(tag, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
            AppExecutors.getInstance().          execute(new Runnable() {
                @Override
                public void run() {
                    try {

                        org.slf4j.LoggerFactory.getLogger(tag).debug("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
    }

    /**
     * Info level through the same path: Logcat when enabled, and always a queued SLF4J info call.
     */
    public static void info(final String tag, final String msg) {
        if (isLogEnabled()) {
            Log.i(tag, msg);
        }

        AppExecutors.getInstance().          execute(new Runnable() {
            @Override
            public void run() {
                try {
                    org.slf4j.LoggerFactory.getLogger(tag).info(msg);
                } catch (Throwable ignored) {
                }
            }
        });

    }

    public static void debug(String msg, Throwable tr) {
        debug(TAG, msg, tr);
    }

    public static void warn(String msg, Throwable tr) {
        warn(TAG, msg, tr);
    }

    public static void error(String msg, Throwable tr) {
        error(TAG, msg, tr);
    }

    /**
     * Warn level with a throwable: Logcat gets msg and tr when enabled, and SLF4J always gets
     * both.
     */
    public static void warn(final String tag, final String msg, final Throwable tr) {
        if (isLogEnabled()) {
            Log.w(tag, msg, tr);
        }

        AppExecutors.getInstance().          execute(new Runnable() {
            @Override
            public void run() {
                try {

                    org.slf4j.LoggerFactory.getLogger(tag).warn(msg, tr);
                } catch (Throwable ignored) {
                }
            }
        });

    }

    /**
     * Builds "HH:mm:ss tag:msg" from the current local time and stores it in logCache. For
     * example, tag HZSDK and msg "ready" at 14:05:09 give "14:05:09 HZSDK:ready". Nothing reaches
     * Logcat or SLF4J here, and nothing is kept while logging is disabled.
     */
    public static void log(String tag, String msg) {
        if (isLogEnabled()) {
            // A fresh formatter per call means no SimpleDateFormat instance is shared between
            // threads, since that class keeps mutable state.
            SimpleDateFormat myDateFormat = new SimpleDateFormat("HH:mm:ss");
            String dateStr = myDateFormat.format(new Date());
            appendToCache(dateStr + " " + tag + ":" + msg);
        }
    }

    public static void verbose(String msg, Throwable tr) {
        verbose(TAG, msg, tr);
    }

    /**
     * The message comes first and the tag second here. The tag becomes the first framed line,
     * while the Logcat and SLF4J tag is always HZ_HTTP.
     */
    public static void printHttpMessage(String msg, String tag) {
        // Null or empty bodies print nothing, not even the frame.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (isLogEnabled()) {
            try {
                // A body is parsed only when its very first character is { or [, so leading
                // whitespace skips pretty-printing. A parsed body is re-serialised with four-space
                // indentation, so an object with two keys spans four lines.
                if (msg.startsWith("{")) {
                    msg = new JSONObject(msg).toString(4);
                } else if (msg.startsWith("[")) {
                    msg = new JSONArray(msg).toString(4);
                }
            } catch (JSONException ignored) {
            }

            printBoxEdge("HZ_HTTP", true);
            String text = tag + lineSeparator + msg;
            // Each line becomes its own Logcat entry prefixed with the frame bar, so a multi-line
            // body shows as a boxed block.
            for (String s : text.split(lineSeparator)) {
                Log.d("HZ_HTTP", "║ " + s);

                try {

                    // Unlike the level methods, this SLF4J call runs on the caller's thread. The
                    // edge lines are queued on the executor, so where they fall relative to these
                    // lines in the SLF4J output depends on that executor.
                    org.slf4j.LoggerFactory.getLogger("HZ_HTTP").debug("║ " + s);
                } catch (Throwable ignored) {
                }
            }
            printBoxEdge("HZ_HTTP", false);


        }


    }


    /**
     * Logcat only, like the two-argument verbose overload.
     */
    public static void verbose(String tag, String msg, Throwable tr) {
        if (isLogEnabled()) {
            Log.v(tag, msg, tr);
        }
    }

    /**
     * Warn level without a throwable: Logcat when enabled, and always a queued SLF4J warn call.
     */
    public static void warn(final String tag, final String msg) {
        if (isLogEnabled()) {
            Log.w(tag, msg);
        }

        AppExecutors.getInstance().          execute(new Runnable() {
            @Override
            public void run() {
                try {
                    org.slf4j.LoggerFactory.getLogger(tag).warn(msg);
                } catch (Throwable ignored) {
                }
            }
        });

    }

    /**
     * Error level with a throwable: Logcat gets msg and tr when enabled, and SLF4J always gets
     * both.
     */
    public static void error(final String tag, final String msg, final Throwable tr) {
        if (isLogEnabled()) {
            Log.e(tag, msg, tr);
        }
        AppExecutors.getInstance().          execute(new Runnable() {
            @Override
            public void run() {
                try {
                    org.slf4j.LoggerFactory.getLogger(tag).error(msg, tr);
                } catch (Throwable ignored) {
                }
            }
        });


    }

    /**
     * Info level with a throwable: Logcat gets msg and tr when enabled, and SLF4J always gets
     * both.
     */
    public static void info(final String tag, final String msg, final Throwable tr) {
        if (isLogEnabled()) {
            Log.i(tag, msg, tr);
        }

        AppExecutors.getInstance().  execute(new Runnable() {
            @Override
            public void run() {
                try {
                    org.slf4j.LoggerFactory.getLogger(tag).info(msg, tr);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    public static void verbose(String msg) {
        verbose(TAG, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    /**
     * Looks for a file named .hzDebug at the external storage root. The File object is built once,
     * but its existence is checked again on every call.
     */
    private static boolean hasDebugFlag() {
        if (debugFlagFile == null) {
            debugFlagFile = new File(Environment.getExternalStorageDirectory(), ".hzDebug");
        }
        return debugFlagFile.exists();
    }

    // ---- Overloads as the callers spell them; each forwards to the level it names. ----

    public static void debug2(String msg) {
        debug(TAG, msg);
    }

    public static void d4(String tag, String msg) {
        debug(tag, msg);
    }

    public static void dbDebug(String msg) {
        debug(TAG, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void info3(String tag, String msg) {
        info(tag, msg);
    }

    public static void error2(String msg) {
        error(TAG, msg);
    }

    public static void error3(String msg, Throwable tr) {
        error(TAG, msg, tr);
    }

    public static void error4(String tag, String msg) {
        error(tag, msg);
    }

    public static void de(String tag, String msg) {
        error(tag, msg);
    }

    /**
     * Caches a timestamped line under the default tag, without writing to Logcat or SLF4J.
     */
    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void logError(String msg) {
        error(TAG, msg);
    }

    public static void logError(String msg, Throwable t) {
        error(TAG, msg, t);
    }
}
