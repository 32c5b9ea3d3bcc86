/*
 * Wraps named SharedPreferences files and caches one instance per name in a static map, so
 * getInstance calls with the same name share one object. When no app context exists at
 * construction, prefs stays null; getters then return the given default and puts do nothing.
 * Writes use apply(), which commits asynchronously.
 */
package app.novel.sdk.reader.feature.tts.ad.setup.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.novel.jsbridge.NovelSkinUtils;
import androidx.collection.ArrayMap;

public class TtsPrefs {
    public static ArrayMap<String, TtsPrefs> cache = new ArrayMap<>();

    public SharedPreferences prefs = null;

    public TtsPrefs(String name) {
        if (NovelSkinUtils.getAppContext() != null) {
            prefs = NovelSkinUtils.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /**
     * Synchronized so two callers cannot create separate instances for one name. An empty or null
     * name throws when skinEnabled is set and returns null otherwise. An instance cached without a
     * context keeps a null prefs for that name.
     */
    public static synchronized TtsPrefs getInstance(String spName) {
        if (TextUtils.isEmpty(spName)) {
            if (NovelSkinUtils.skinEnabled) {
                throw new NullPointerException("spName cannot be null");
            } else {
                return null;
            }
        }

        TtsPrefs preferences = cache.get(spName);
        if (preferences == null) {
            preferences = new TtsPrefs(spName);
            cache.put(spName, preferences);
        }

        return preferences;
    }

    public String getString(String key, String newValue) {
        if (prefs == null) {
            return newValue;
        }
        return prefs.getString(key, newValue);
    }


    public int getInt(String key, int i) {
        if (prefs == null) {
            return i;
        }
        return prefs.getInt(key, i);
    }

    public void putBoolean(String key, boolean b) {
        if (prefs != null) {
            prefs.edit().putBoolean(key, b).apply();
        }
    }

    public void putLong(String key, long l) {
        if (prefs != null) {
            prefs.edit().putLong(key, l).apply();
        }
    }

    public void putInt(String key, int i) {
        if (prefs != null) {
            prefs.edit().putInt(key, i).apply();
        }
    }

    public void putString(String key, String v) {
        if (prefs != null) {
            prefs.edit().putString(key, v).apply();
        }
    }

    /** 按名字取偏好文件，与 getInstance 相同（书架、阅读器、听书各自的文件） */
    public static TtsPrefs getPrefs(String spName) {
        return getInstance(spName);
    }

    /**
     * Another alias of getInstance that returns the same cached instance.
     */
    public static TtsPrefs getHolder(String spName) {
        return getInstance(spName);
    }
}
