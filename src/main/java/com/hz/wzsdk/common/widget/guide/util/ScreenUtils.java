package com.hz.wzsdk.common.widget.guide.util;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * dp to pixels, rounded, e.g. 7 dp at density 3 gives 21.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
