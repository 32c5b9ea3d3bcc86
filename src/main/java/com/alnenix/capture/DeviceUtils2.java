package com.alnenix.capture;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Screen and app facts the task floats use.
 */
public class DeviceUtils2 {

    /** The host app's name as the launcher shows it ("" when unknown). */
    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** How far above the screen's middle a float starts: 100dp. */
    public static int getVerticalOffset(Context context) {
        return (int) (100 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
