package novel.sdk.core.skin.res.color;

import android.content.Context;

import app.novel.util2.AppHelper;

/**
 * 取小说界面用的颜色：从宿主应用的资源里取；宿主尚未登记时颜色为 0。
 */
public class SkinColorUtils {

    public static int getColor(int resId) {
        Context context = AppHelper.getAppContext();
        return context == null ? 0 : context.getResources().getColor(resId);
    }
}
