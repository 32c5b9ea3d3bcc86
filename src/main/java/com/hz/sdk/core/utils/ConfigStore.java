package com.hz.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hz.sdk.core.SdkCore;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences store of the core SDK, one instance per file. Without a name the file
 * "hz_sdk_config" is used.
 */
public final class ConfigStore {

    private static final String DEFAULT_NAME = "hz_sdk_config";
    private static final Map<String, ConfigStore> STORES = new HashMap<>();

    private final String name;
    private final int mode;

    private ConfigStore(String name, int mode) {
        this.name = name;
        this.mode = mode;
    }

    public static ConfigStore getInstance() {
        return getInstance(DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    public static ConfigStore getInstance(String name) {
        return getInstance(name, Context.MODE_PRIVATE);
    }

    /**
     * The store of the named file. The world-readable/writable mode bits are dropped, as current
     * Android versions refuse them; the file is then private to the app.
     */
    @SuppressWarnings("deprecation")
    public static synchronized ConfigStore getInstance(String name, int mode) {
        int safeMode = mode & ~(Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
        String key = name + "#" + safeMode;
        ConfigStore store = STORES.get(key);
        if (store == null) {
            store = new ConfigStore(name, safeMode);
            STORES.put(key, store);
        }
        return store;
    }

    public static ConfigStore getDefaultStore() {
        return getInstance();
    }

    public static ConfigStore getStore(String name) {
        return getInstance(name);
    }

    public static ConfigStore getStore(String name, int mode) {
        return getInstance(name, mode);
    }

    public static ConfigStore getPrefs(String name) {
        return getInstance(name);
    }

    public static ConfigStore getPrefs(String name, int mode) {
        return getInstance(name, mode);
    }

    private SharedPreferences sp() {
        return SdkCore.getContext().getSharedPreferences(name, mode);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** The value, or "" when absent. */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        try {
            return sp().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        try {
            return sp().getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        try {
            return sp().getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return sp().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
