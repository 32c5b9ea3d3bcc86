package com.hz.lib.xui;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * UI helpers of the xui library.
 */
public final class XuiTools {

    private XuiTools() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Screen adaptation for a page laid out against a 360dp-wide design: while a page is registered
     * its density is scaled so that 360dp fill the screen width; unregister puts the system values
     * back.
     */
    public static final class DisplayUtils {

        private static final float DESIGN_WIDTH_DP = 360f;

        private static final Map<Activity, float[]> ORIGINALS = new WeakHashMap<>();

        private DisplayUtils() {
            throw new UnsupportedOperationException("u can't instantiate me...");
        }

        public static synchronized void register(Activity activity) {
            if (activity == null || ORIGINALS.containsKey(activity)) {
                return;
            }
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            ORIGINALS.put(activity, new float[]{metrics.density, metrics.scaledDensity, metrics.densityDpi});
            float fontScale = metrics.scaledDensity / metrics.density;
            float density = metrics.widthPixels / DESIGN_WIDTH_DP;
            metrics.density = density;
            metrics.scaledDensity = density * fontScale;
            metrics.densityDpi = (int) (160 * density);
        }

        public static synchronized void unregister(Activity activity) {
            if (activity == null) {
                return;
            }
            float[] original = ORIGINALS.remove(activity);
            if (original == null) {
                return;
            }
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            metrics.density = original[0];
            metrics.scaledDensity = original[1];
            metrics.densityDpi = (int) original[2];
        }
    }
}
