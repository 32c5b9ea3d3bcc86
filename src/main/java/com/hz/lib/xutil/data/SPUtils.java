package com.hz.lib.xutil.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.hz.lib.xutil.XUtil;

/**
 * SharedPreferences helper. The one- and two-argument forms use the app's default preference file;
 * the forms whose first argument is a file name read and write that file instead.
 */
public final class SPUtils {

    private SPUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static SharedPreferences getDefaultSharedPreferences() {
        Context context = XUtil.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreference(String spName) {
        return XUtil.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- generic

    /**
     * Stores the value with the editor method that matches its type; other objects are stored as
     * their toString(), null removes the key.
     */
    public static boolean put(String key, Object value) {
        return put(getDefaultSharedPreferences(), key, value);
    }

    public static boolean put(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        return editor.commit();
    }

    /**
     * Reads the key with the getter that matches the type of defaultObject, which is returned when
     * the key is absent or holds another type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultObject) {
        return get(getDefaultSharedPreferences(), key, defaultObject);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(SharedPreferences sp, String key, T defaultObject) {
        try {
            if (defaultObject instanceof String) {
                return (T) sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultObject));
            } else if (defaultObject instanceof Boolean) {
                return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultObject));
            } else if (defaultObject instanceof Float) {
                return (T) Float.valueOf(sp.getFloat(key, (Float) defaultObject));
            } else if (defaultObject instanceof Long) {
                return (T) Long.valueOf(sp.getLong(key, (Long) defaultObject));
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return defaultObject;
    }

    // ---------------------------------------------------------------- typed, default file

    public static boolean putBoolean(String key, boolean value) {
        return getDefaultSharedPreferences().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        try {
            return getDefaultSharedPreferences().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean putInt(String key, int value) {
        return getDefaultSharedPreferences().edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        try {
            return getDefaultSharedPreferences().getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean putLong(String key, long value) {
        return getDefaultSharedPreferences().edit().putLong(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        try {
            return getDefaultSharedPreferences().getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean putString(String key, String value) {
        return getDefaultSharedPreferences().edit().putString(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        try {
            return getDefaultSharedPreferences().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    // ---------------------------------------------------------------- typed, named file

    /**
     * Stores the value in the named file, as {@link #put(String, Object)} does in the default one.
     */
    public static boolean put(String spName, String key, Object value) {
        return put(getSharedPreference(spName), key, value);
    }

    public static boolean putBoolean(String spName, String key, boolean value) {
        return getSharedPreference(spName).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String spName, String key, boolean defValue) {
        try {
            return getSharedPreference(spName).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static String getString(SharedPreferences sp, String key, String defValue) {
        try {
            return sp.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean putString(String spName, String key, String value) {
        return getSharedPreference(spName).edit().putString(key, value).commit();
    }

    public static String getString(String spName, String key, String defValue) {
        try {
            return getSharedPreference(spName).getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean putInt(String spName, String key, int value) {
        return getSharedPreference(spName).edit().putInt(key, value).commit();
    }

    public static int getInt(String spName, String key, int defValue) {
        try {
            return getSharedPreference(spName).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean remove(String key) {
        return getDefaultSharedPreferences().edit().remove(key).commit();
    }
}
