/*
 * Gives pixel sizes of the screen and status bar, and converts dp to pixels, all from the app
 * context's display metrics. Screen sizes are 0 when no app context is available. The status bar
 * height falls back on a 25 dp estimate, caching the display metrics in a shared static field on
 * the way.
 */
package app.novel.reader.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.novel.jsbridge.NovelSkinUtils;

/**
 * 描    述：有关与分辨率相关的工具类
 */
public abstract class DisplayUtils {
    /**
     * Filled once by the status bar fallback and reused afterwards; a value set elsewhere is read
     * as it is.
     */
    public static DisplayMetrics displayMetrics;//手机屏幕的所有属性数据，包括width和height，使用时，再进行初始化

    public static int getScreenHeight() {
        NovelSkinUtils.getAppContext();
        Context context = NovelSkinUtils.getAppContext();
        DisplayMetrics metrics = context == null ? null : context.getResources().getDisplayMetrics();
        return metrics != null ? metrics.heightPixels : 0;
    }

    public static int getStatusBarHeight() {
        Resources resources = NovelSkinUtils.getAppContext().getResources();
        //获取status_bar_height资源的ID
        int resourceId = resources.getIdentifier("status_bar_height", "dimen",
                "android");
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the resource is not found, so only a positive id is looked
        // up; a lookup that throws leaves the height at 0.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            try {
                statusBarHeight = NovelSkinUtils.getAppContext().getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
            }
        }
        // Fallback of 25 dp: at density 3.0 this gives 75 px, and with no metrics the density is
        // 0, so the result is 0.
        if (statusBarHeight == 0) {
            Context context = NovelSkinUtils.getAppContext();
            Context applicationContext = NovelSkinUtils.getAppContext();
            if (displayMetrics == null) {
                Context hostContext = applicationContext != null ? applicationContext : context;
                if (hostContext != null) {
                    displayMetrics = hostContext.getResources().getDisplayMetrics();
                }
            }
            float density = displayMetrics != null ? displayMetrics.density : 0.0f;
            statusBarHeight = (int) (density * 25.0f);
        }
        return statusBarHeight;
    }

    public static int getScreenWidth() {
        NovelSkinUtils.getAppContext();
        Context context = NovelSkinUtils.getAppContext();
        DisplayMetrics metrics = context == null ? null : context.getResources().getDisplayMetrics();
        return metrics != null ? metrics.widthPixels : 0;
    }

    public static int dpToPx(float dpValue) {
        float density = NovelSkinUtils.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 1.5 dp at density 3.0 is 4.5
        // + 0.5 = 5.0, giving 5.
        return (int) (dpValue * density + 0.5f);
    }

    // A tab page drawn under the translucent status bar starts below it.
    public static int getDefaultTopMargin() {
        return getStatusBarHeight();
    }

    // Same rounding as dpToPx(float), with the given context's density.
    public static int dpToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
