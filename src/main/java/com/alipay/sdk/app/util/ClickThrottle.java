/*
 * Throttles calls across the process using the clock since boot: a call counts as too frequent
 * when under 3000 ms have passed since the last accepted call.
 */
package com.alipay.sdk.app.util;

import android.os.SystemClock;

/**
 * 调用过于频繁检测工具类。
 */
public class ClickThrottle {
    public static final long INTERVAL_MS = 3000L;
    public static long lastCheckTime = -1L;

    /**
     * 判断调用是否过于频繁。
     *
     * @return 如果距上一次记录的时间已达3秒则记录本次时间并返回false，否则返回true。
     */
    public static synchronized boolean isTooFrequent() {
        long now = SystemClock.elapsedRealtime();
        boolean tooFrequent = (now - lastCheckTime) < INTERVAL_MS;

        if (!tooFrequent) {
            // Only accepted calls move the window.
            lastCheckTime = now;
        }

        return tooFrequent;
    }
}
