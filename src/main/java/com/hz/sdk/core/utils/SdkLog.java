package com.hz.sdk.core.utils;

/**
 * Log entry points of the request layer.
 */
public final class SdkLog {

    private SdkLog() {
    }

    /**
     * Prints an HTTP message (JSON is pretty-printed) under the given tag.
     */
    public static void printHttpMessage(String msg, String tag) {
        HzLog.printHttpMessage(msg, tag);
    }

    /**
     * Prints a debug message of the request layer.
     */
    public static void debug2(String msg) {
        HzLog.debug2(msg);
    }

    /**
     * Prints an info message under the given tag.
     */
    public static void info3(String tag, String msg) {
        HzLog.info3(tag, msg);
    }

    /** A verbose message under the given tag. */
    public static void verbose(String tag, String msg) {
        HzLog.verbose(tag, msg);
    }

    /** An error-level message under the given tag (the risk checks' findings). */
    public static void error4(String tag, String msg) {
        HzLog.error4(tag, msg);
    }
}
