/*
 * Keeps one process-wide instance that stamps the current time under the bookshelf refresh-time
 * key in the app's default shared preferences.
 */
package app.novel.reader2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.novel.jsbridge.NovelSkinUtils;

public final class RefreshTimeStore {

    public static volatile RefreshTimeStore instance;
    public static String refreshTimeKey;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public Context context;

    static {
        boolean isSkinEnabled = NovelSkinUtils.skinEnabled;
        refreshTimeKey = "key_refresh_novel_bookshelf_time";
    }

    public RefreshTimeStore(Context context) {
        // Holding the application context instead of the caller's context keeps a short-lived
        // activity from being retained by the singleton.
        this.context = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * object, and only the first caller's context is ever used.
     */
    public static RefreshTimeStore getInstance(Context context) {
        if(instance == null) {
            synchronized(RefreshTimeStore.class) {
                if(instance == null) {
                    instance = new RefreshTimeStore(context);
                }
            }
        }
        return instance;
    }

    public void saveRefreshTime() {
        final long currentTime = System.currentTimeMillis();
        editor = preferences.edit();
        editor.putLong(refreshTimeKey, currentTime);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // without reporting a failure.
        editor.apply();
    }
}
