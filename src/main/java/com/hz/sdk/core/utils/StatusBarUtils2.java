package com.hz.sdk.core.utils;

import android.content.res.Resources;

/**
 * Status bar facts.
 */
public final class StatusBarUtils2 {

    private StatusBarUtils2() {
    }

    /**
     * Height of the status bar in pixels from the system dimension; 0 when unknown.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
