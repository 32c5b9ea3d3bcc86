/*
 * Opens SharedPreferences by name through the application context and logs each request at debug
 * level.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.novel.util2.AppHelper;

/**
 * 键值对存储工厂
 */
public abstract class KVStorageFactory {

    public static SharedPreferences getSharedPreferences2(String spaceName) {
        Log.d("KVStorageFactory", "use default SharedPreferences " + spaceName);
        // MODE_PRIVATE keeps the file readable only by this app, and the same name returns the
        // same preferences file.
        return AppHelper.getAppContext().getSharedPreferences(spaceName, Context.MODE_PRIVATE);
    }
}
