package lib.core.base.config;

import app.render.theme.ThemeColor;

/**
 * 阅读器设置项：每项按分组和名字登记，带默认值。
 */
public class Options {

    /** 文字设置项（如背景图的路径） */
    public static class StringOption {
        public final String group;
        public final String name;
        public final String defaultValue;

        public StringOption(String group, String name, String defaultValue) {
            this.group = group;
            this.name = name;
            this.defaultValue = defaultValue;
        }

        /** 存过的值；没存过（或还没有应用上下文）时取默认值。 */
        public String get() {
            android.content.SharedPreferences prefs = prefs();
            return prefs == null ? defaultValue : prefs.getString(group + ":" + name, defaultValue);
        }

        public void set(String value) {
            android.content.SharedPreferences prefs = prefs();
            if (prefs != null) prefs.edit().putString(group + ":" + name, value).apply();
        }
    }

    /** 颜色设置项 */
    public static class ColorOption {
        public final String group;
        public final String name;
        public final ThemeColor defaultValue;

        public ColorOption(String group, String name, ThemeColor defaultValue) {
            this.group = group;
            this.name = name;
            this.defaultValue = defaultValue;
        }

        /** 存过的颜色（ARGB）；没存过时取默认值。 */
        public ThemeColor get() {
            android.content.SharedPreferences prefs = prefs();
            String key = group + ":" + name;
            return prefs == null || !prefs.contains(key) ? defaultValue : new ThemeColor(prefs.getInt(key, 0));
        }

        public void set(ThemeColor value) {
            android.content.SharedPreferences prefs = prefs();
            if (prefs != null && value != null) prefs.edit().putInt(group + ":" + name, value.getColor()).apply();
        }
    }

    /** 设置项存在阅读设置里（reader_settings），按“分组:名字”存。 */
    static android.content.SharedPreferences prefs() {
        android.content.Context context = app.core.SdkRuntime.getAppContext();
        return context == null ? null : context.getSharedPreferences("reader_settings", android.content.Context.MODE_PRIVATE);
    }
}
