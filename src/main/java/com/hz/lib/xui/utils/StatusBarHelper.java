package com.hz.lib.xui.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Turns a page's status bar transparent with dark icons (setupStatusBar) and restores what the
 * activity had before (releaseStatusBar).
 */
public class StatusBarHelper {

    private static final Map<Activity, int[]> saved = new WeakHashMap<>();

    public static void setupStatusBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        if (!saved.containsKey(activity)) {
            saved.put(activity, new int[]{window.getStatusBarColor(), decor.getSystemUiVisibility()});
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void releaseStatusBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int[] before = saved.remove(activity);
        if (before != null) {
            activity.getWindow().setStatusBarColor(before[0]);
            activity.getWindow().getDecorView().setSystemUiVisibility(before[1]);
        }
    }
}
