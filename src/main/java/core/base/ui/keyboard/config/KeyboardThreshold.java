package core.base.ui.keyboard.config;

import android.content.res.Resources;

/**
 * How much the window's visible height must change, in pixels, before the change is taken as the
 * soft keyboard opening or closing: 100dp on this screen. Smaller changes come from status or
 * navigation bars showing or hiding.
 */
public class KeyboardThreshold {
    public static final int THRESHOLD_DP = 100;

    public static int getThreshold() {
        return Math.round(THRESHOLD_DP * Resources.getSystem().getDisplayMetrics().density);
    }
}
