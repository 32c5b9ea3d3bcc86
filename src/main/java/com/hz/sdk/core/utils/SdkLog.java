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
}
