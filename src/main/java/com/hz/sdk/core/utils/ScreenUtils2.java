package com.hz.sdk.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen facts.
 */
public final class ScreenUtils2 {

    private ScreenUtils2() {
    }

    public static float getScreenDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Full screen: status and navigation bars hidden, shown again by a swipe from the edge. */
    public static void setImmersive(android.app.Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Full physical width in pixels, including areas hidden by system bars.
     */
    public static int getRealScreenWidth(Context context) {
        Display display = display(context);
        if (display == null) {
            return getScreenWidth(context);
        }
        Point point = new Point();
        display.getRealSize(point);
        return point.x;
    }

    /**
     * Display rotation as Surface.ROTATION_0/90/180/270 (0..3).
     */
    public static int getRotation(Context context) {
        Display display = display(context);
        return display == null ? 0 : display.getRotation();
    }

    private static Display display(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm == null ? null : wm.getDefaultDisplay();
    }
}
