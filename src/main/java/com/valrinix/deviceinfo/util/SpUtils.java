package com.valrinix.deviceinfo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in a named SharedPreferences file.
 */
public class SpUtils {

    private SpUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void putString(Context context, String spName, String key, String value) {
        SharedPreferences sp = getSp(context, spName);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static void putInt(Context context, String spName, String key, int value) {
        SharedPreferences sp = getSp(context, spName);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    private static SharedPreferences getSp(Context context, String spName) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
