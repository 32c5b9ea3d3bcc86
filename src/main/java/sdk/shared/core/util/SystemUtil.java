package sdk.shared.core.util;

import android.content.Context;

/** Screen facts in pixels. */
public final class SystemUtil {

    private SystemUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
