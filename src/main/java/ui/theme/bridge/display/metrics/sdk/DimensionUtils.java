package ui.theme.bridge.display.metrics.sdk;

import android.content.res.Resources;

/**
 * 尺寸换算：按系统屏幕密度把 dp 换成像素（四舍五入）。
 */
public class DimensionUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
