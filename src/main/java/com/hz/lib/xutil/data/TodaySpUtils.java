package com.hz.lib.xutil.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.hz.lib.xutil.XUtil;

/**
 * Preferences that hold for the current day only: the file remembers the date it was written on
 * and is cleared the first time it is opened on another day.
 */
public final class TodaySpUtils {

    private static final String SP_NAME = "xutil_today_sp";
    private static final String KEY_DATE = "__today_date__";

    private TodaySpUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static synchronized SharedPreferences getSp() {
        SharedPreferences sp = XUtil.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String today = DateUtils.getNowString(DateUtils.yyyyMMdd.get());
        if (!today.equals(sp.getString(KEY_DATE, ""))) {
            sp.edit().clear().putString(KEY_DATE, today).commit();
        }
        return sp;
    }

    public static boolean put(String key, Object value) {
        return SPUtils.put(getSp(), key, value);
    }

    public static boolean putBoolean(String key, boolean value) {
        return getSp().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        try {
            return getSp().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean putInt(String key, int value) {
        return getSp().edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        try {
            return getSp().getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean putLong(String key, long value) {
        return getSp().edit().putLong(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        try {
            return getSp().getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean putString(String key, String value) {
        return getSp().edit().putString(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        try {
            return getSp().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }
}
