package com.hz.lib.xutil.common;

import android.view.View;

/**
 * Guards against repeated clicks.
 */
public final class ClickUtils {

    private static final long DEFAULT_INTERVAL = 1000;

    private static long sLastClickTime;
    private static int sLastClickId;

    private ClickUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isFastDoubleClick(View view) {
        return isFastDoubleClick(view, DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick(View view, long interval) {
        return isFastDoubleClick(view == null ? View.NO_ID : view.getId(), interval);
    }

    /**
     * True when the same id was clicked less than interval ms ago; a click on another id, or a
     * later one, is let through and recorded.
     */
    public static synchronized boolean isFastDoubleClick(int viewId, long interval) {
        long now = System.currentTimeMillis();
        long gap = now - sLastClickTime;
        if (sLastClickId == viewId && gap >= 0 && gap < interval) {
            return true;
        }
        sLastClickTime = now;
        sLastClickId = viewId;
        return false;
    }
}
