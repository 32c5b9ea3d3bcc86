package com.hz.sdk.core.utils;

import java.io.Closeable;

/**
 * Stream helpers.
 */
public class IoUtils {

    /**
     * Closes the stream, if any, and swallows the failure of closing it.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            HzLog.error3("close stream fail", e);
        }
    }

    /**
     * Closes each stream given, skipping nulls, and swallows the failures of closing them.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            close(closeable);
        }
    }
}
