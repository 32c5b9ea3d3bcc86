package app.novel.feature.util;

import android.os.SystemClock;

/**
 * 防止连点：距上一次被放行的点击不足给定间隔时，视为快速点击。
 */
public final class ClickUtils {
    private static long lastClickTime;

    public static synchronized boolean isFastClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
