package com.yj.zbsdk.utils;

import com.yj.zbsdk.core.utils.Utils;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The screen width in pixels. */
    public static float getScreenWidth() {
        return Utils.getApplication().getResources().getDisplayMetrics().widthPixels;
    }
}
