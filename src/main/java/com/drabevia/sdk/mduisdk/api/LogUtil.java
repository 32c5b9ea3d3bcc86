package com.drabevia.sdk.mduisdk.api;

/**
 * The SDK's log, as most of its classes name it: the entries go to SdkLogger (logcat and file
 * while SdkConfig.debugEnabled, uploads for the tags asked for).
 */
public class LogUtil {

    public static void info(String tag, String msg) {
        SdkLogger.info(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void debug(String tag, String msg) {
        SdkLogger.debug(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void error(String tag, String msg) {
        SdkLogger.error(tag, String.valueOf(msg));
    }
}
