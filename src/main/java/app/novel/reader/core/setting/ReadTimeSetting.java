package app.novel.reader.core.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's screen-time setting, kept in the reader settings with the other reading options.
 * A value that was never saved, or one not known, reads as the default of five minutes.
 */
public class ReadTimeSetting {
    public static final String KEY = "screen_on_time";

    public final SharedPreferences prefs;

    public ReadTimeSetting(Context context) {
        prefs = context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE);
    }

    public InternalRunnable getMode() {
        String name = prefs.getString(KEY, null);
        if (name == null) {
            return InternalRunnable.Minute5;
        }
        try {
            return InternalRunnable.valueOf(name);
        } catch (IllegalArgumentException e) {
            return InternalRunnable.Minute5;
        }
    }

    public void setMode(InternalRunnable mode) {
        prefs.edit().putString(KEY, mode.name()).apply();
    }
}
