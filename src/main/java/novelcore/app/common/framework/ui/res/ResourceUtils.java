package novelcore.app.common.framework.ui.res;

import android.graphics.drawable.Drawable;

import adapter.novel.bridge.util.view.res.NovelResUtils;
import app.core.SdkRuntime;

/**
 * 小说界面取资源与打开链接：颜色和图片从宿主应用的资源里取，链接交给本应用登记了它的界面。
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getColor(int resId) {
        return NovelResUtils.getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return NovelResUtils.getDrawable(resId);
    }

    /** 在当前界面（没有时用应用上下文）打开 scheme；打不开返回 false。 */
    public static boolean openScheme(String scheme) {
        return SdkRuntime.openScheme(SdkRuntime.getContext(), scheme);
    }
}
