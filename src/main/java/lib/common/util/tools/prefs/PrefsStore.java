/*
 * Wraps one private SharedPreferences file, opened once in a static initializer from the SDK's
 * application, with typed get and put helpers. Reads choose a getter from the runtime type of the
 * default value, and writes choose a putter from the type of the value. Because of this, the typed
 * wrappers depend on the default's boxed type matching what was stored. Every method is static
 * synchronized, so they all share one class lock.
 */
package lib.common.util.tools.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.hztz.kankanzhuan.manager.sdk.KanNewsSDK;

public class PrefsStore {

    public static SharedPreferences sharedPreferences;

    static {
        // The SDK instance must already hold its application when this class is first used,
        // because this block dereferences it.
        sharedPreferences = KanNewsSDK.getInstance().app.getSharedPreferences("kankanzhuan_preference", Context.MODE_PRIVATE);
    }

    /**
     * A null default or an unsupported type such as Double is returned as is, without reading the
     * file.
     */
    public static synchronized Object getValue(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return sharedPreferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        } else {
            return defaultObject;
        }
    }

    public static synchronized void putValue(String key, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only String, Boolean, Integer and Long values reach the editor; any other value leaves
        // it unchanged.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }
        // commit writes synchronously before returning.
        editor.commit();
    }


    public static synchronized Integer getInteger(String key) {
        return (Integer) getValue(key, 0);
    }

    public static synchronized Integer getInt(String key, int defleft) {

        // Autoboxing turns defleft into an Integer, so getValue calls getInt. A key that holds
        // another type makes SharedPreferences throw ClassCastException.
        return (Integer) getValue(key, defleft);
    }

    public static synchronized long getLong(String key, long defleft) {

        return (Long) getValue(key, defleft);
    }

    public static synchronized String getString(String key, String defleft) {

        return (String) getValue(key, defleft);
    }

    public static synchronized boolean getBoolean(String key, boolean defleft) {

        return (boolean) getValue(key, defleft);
    }

    public static synchronized String getStringOrEmpty(String key) {

        return getString(key, "");
    }

}
