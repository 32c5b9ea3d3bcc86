package adapter.novel.bridge.util.view.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.novel.util2.AppHelper;

/**
 * 取小说界面用的颜色和图片：从宿主应用的资源里取；宿主尚未登记时颜色为 0、图片为 null。
 */
public class NovelResUtils {

    public static int getColor(int resId) {
        Context context = AppHelper.getAppContext();
        return context == null ? 0 : context.getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        Context context = AppHelper.getAppContext();
        return context == null ? null : context.getResources().getDrawable(resId);
    }
}
