package app.data.local.pref.sp.manager.holder;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.novel.util2.AppHelper;

/**
 * 按文件名缓存的 SharedPreferences；应用尚未初始化时 preferences 为 null
 */
public final class PrefsHolder {

    private static final Map<String, PrefsHolder> CACHE = new HashMap<>();

    public final SharedPreferences preferences;

    private PrefsHolder(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized PrefsHolder getPrefs(String name) {
        PrefsHolder holder = CACHE.get(name);
        if (holder == null || holder.preferences == null) {
            Context context = AppHelper.getAppContext();
            holder = new PrefsHolder(context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE));
            CACHE.put(name, holder);
        }
        return holder;
    }
}
