package com.alnenix.capture;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The task SDK's local store: one SharedPreferences file holding the account values
 * (AccountStore) and the cached init and task records. clear empties the whole file.
 */
public class SpStorage {

    public static final String SP_NAME = "mzq_task_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        return getSp(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every value of the task SDK, account values included.
     */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        getSp(context).edit().clear().apply();
    }
}
