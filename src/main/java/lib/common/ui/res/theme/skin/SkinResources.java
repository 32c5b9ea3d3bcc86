package lib.common.ui.res.theme.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.novel.util2.AppHelper;

/**
 * 小说界面取颜色和图片的入口：从宿主应用的资源里取；宿主尚未登记时颜色为 0、图片为 null。
 */
public class SkinResources {

    public static int getColor(int resId) {
        Context context = AppHelper.getAppContext();
        return context == null ? 0 : context.getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        Context context = AppHelper.getAppContext();
        return context == null ? null : context.getResources().getDrawable(resId);
    }
}
