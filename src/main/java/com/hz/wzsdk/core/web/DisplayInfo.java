package com.hz.wzsdk.core.web;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics read once at SDK init, off the main thread, for the web pages' layout.
 */
public class DisplayInfo {

    private static volatile int screenWidth;
    private static volatile int screenHeight;
    private static volatile float density;

    /**
     * Reads the width, height and density of the default display from the application resources.
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }
}
