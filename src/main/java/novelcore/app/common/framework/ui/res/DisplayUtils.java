package novelcore.app.common.framework.ui.res;

import android.content.Context;

/**
 * 小说界面的尺寸换算。
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** dp 换成像素，四舍五入。 */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
