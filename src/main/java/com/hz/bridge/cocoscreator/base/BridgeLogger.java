package com.hz.bridge.cocoscreator.base;

import com.hz.sdk.core.utils.HzLog;

/** The Cocos bridge's log, under one tag. */
public final class BridgeLogger {

    private static final String TAG = "CocosBridge";

    private BridgeLogger() {
    }

    public static void log(String msg) {
        HzLog.log(TAG, msg);
    }

    public static void debug(String msg) {
        HzLog.debug2("[" + TAG + "] " + msg);
    }

    public static void error(String msg, Throwable throwable) {
        HzLog.logError("[" + TAG + "] " + msg, throwable);
    }
}
