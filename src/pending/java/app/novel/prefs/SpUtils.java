package app.novel.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.novel.jsbridge.NovelSkinUtils;

/**
 * 小说的偏好设置与文案：按名字取私有的 SharedPreferences，按资源 id 取字符串。
 */
public class SpUtils {

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(int resId) {
        return NovelSkinUtils.getContext().getString(resId);
    }
}
