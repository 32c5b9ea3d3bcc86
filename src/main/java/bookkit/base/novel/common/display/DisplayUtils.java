package bookkit.base.novel.common.display;

import android.content.res.Resources;

/**
 * 阅读页的显示尺寸。
 */
public class DisplayUtils {

    /** 系统状态栏的高度（像素）；取不到时为 0 */
    public static int getStatusBarHeight(Resources resources) {
        if (resources == null) {
            return 0;
        }
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
