package novel.sdk.lib.ui.store.prefs.shared.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.novel.util2.AppHelper;

/**
 * 小说按名字分开的偏好设置（NOVEL_SP_APP、NOVEL_SP_READER 等）：每个名字一个实例，preferences 为对应的
 * SharedPreferences（宿主尚未登记时为 null，写入被忽略）。
 */
public class NovelSpHelper {
    private static final Map<String, NovelSpHelper> INSTANCES = new HashMap<>();

    public final String name;
    public SharedPreferences preferences;

    public NovelSpHelper(String name) {
        this.name = name;
        Context context = AppHelper.getAppContext();
        if (context != null) {
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public static synchronized NovelSpHelper getInstance(String name) {
        NovelSpHelper helper = INSTANCES.get(name);
        if (helper == null || helper.preferences == null) {
            helper = new NovelSpHelper(name);
            INSTANCES.put(name, helper);
        }
        return helper;
    }

    public static NovelSpHelper getPrefs(String name) {
        return getInstance(name);
    }

    public void putBoolean(String key, boolean value) {
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public void putString(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    /** 没有这一项（或宿主尚未登记）时为 defValue。 */
    public String getString(String key, String defValue) {
        return preferences == null ? defValue : preferences.getString(key, defValue);
    }

    public static NovelSpHelper get(String name) {
        return getInstance(name);
    }

    public void putInt(String key, int value) {
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public void putLong(String key, long value) {
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public int getInt(String key, int defValue) {
        return preferences == null ? defValue : preferences.getInt(key, defValue);
    }

    /** 记下一个时间（毫秒），例如弹窗上次展示的时间。 */
    public void setTime(String key, long timeMillis) {
        if (preferences != null) {
            preferences.edit().putLong(key, timeMillis).apply();
        }
    }

    /** 按名字取私有的 SharedPreferences（书架的 temp_free_books、recommend_state 等）。 */
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** 小说的文案：按资源 id 取字符串。 */
    public static String getString(int resId) {
        return AppHelper.getAppContext().getString(resId);
    }

    public void remove(String key) {
        if (preferences != null) {
            preferences.edit().remove(key).apply();
        }
    }
}
