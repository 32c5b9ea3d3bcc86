package app.novel.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.novel.jsbridge.NovelSkinUtils;

/**
 * 按名字分开的小说偏好设置（如 NOVEL_SP_READER）：每个名字一个实例，sharedPreferences 为对应的存储。
 */
public class NovelSharedPrefs {
    private static final Map<String, NovelSharedPrefs> INSTANCES = new HashMap<>();

    public final SharedPreferences sharedPreferences;

    public NovelSharedPrefs(String name) {
        sharedPreferences = NovelSkinUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized NovelSharedPrefs getInstance(String name) {
        NovelSharedPrefs prefs = INSTANCES.get(name);
        if (prefs == null) {
            prefs = new NovelSharedPrefs(name);
            INSTANCES.put(name, prefs);
        }
        return prefs;
    }
}
