package app.searchbox.common.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.novel.util2.AppHelper;

/**
 * 按名字打开一份 SharedPreferences；应用还没初始化时 mSp 为 null
 */
public abstract class PrefsBase {

    public SharedPreferences mSp;

    public PrefsBase(String name) {
        Context context = AppHelper.getAppContext();
        if (context != null) {
            mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }
}
