package com.hz.wzsdk.common.fragmentation.helper;

/**
 * Receives the exceptions Fragmentation catches instead of throwing them.
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
