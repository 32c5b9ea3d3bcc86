package app.crash.util;

import android.os.SystemClock;

/**
 * 防止连续点击：距上一次被放行的点击不足给定间隔时判为过快
 */
public final class ClickThrottle {

    private static final long DEFAULT_INTERVAL_MS = 500L;

    private static long lastClickTime;

    private ClickThrottle() {
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL_MS);
    }

    public static synchronized boolean isFastClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime > 0 && now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
