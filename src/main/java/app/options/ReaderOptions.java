package app.options;

import android.content.Context;
import android.content.SharedPreferences;

import app.reader.ui.FlickMode;
import core.base.reader.book.model.AnimationType;

/**
 * 阅读器的翻页设置：翻页手势、翻页动画、动画速度、左右翻页与翻页方向。每一项存在阅读设置里，下次打开照旧。
 */
public class ReaderOptions {
    public final SharedPreferences prefs;
    public final Option<FlickMode> mode;
    public final Option<AnimationType> animationType;
    public final Option<Integer> scrollStep;
    public final Option<Boolean> rightToLeft;
    public final Option<String> directionSetting;
    /** 前后各预读几章（内存里最多留两倍这么多章） */
    public final Option<Integer> preloadCount;

    public ReaderOptions(Context context) {
        prefs = context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE);
        mode = new Option<FlickMode>("page_flick_mode", FlickMode.byTapAndFlick) {
            @Override
            FlickMode parse(String text) {
                return FlickMode.valueOf(text);
            }
        };
        animationType = new Option<AnimationType>("page_animation", AnimationType.curl) {
            @Override
            AnimationType parse(String text) {
                return AnimationType.valueOf(text);
            }
        };
        scrollStep = new Option<Integer>("page_animation_speed", 7) {
            @Override
            Integer parse(String text) {
                return Integer.valueOf(text);
            }
        };
        rightToLeft = new Option<Boolean>("page_horizontal", true) {
            @Override
            Boolean parse(String text) {
                return Boolean.valueOf(text);
            }
        };
        directionSetting = new Option<String>("page_direction", "") {
            @Override
            String parse(String text) {
                return text;
            }
        };
        preloadCount = new Option<Integer>("preload_chapter_count", 6) {
            @Override
            Integer parse(String text) {
                return Integer.valueOf(text);
            }
        };
    }

    /**
     * 一项设置：没存过或存的值认不出时取默认值。
     */
    public abstract class Option<T> {
        public final String key;
        public final T defaultValue;

        Option(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        abstract T parse(String text);

        public T get() {
            String text = prefs.getString(key, null);
            if (text == null) {
                return defaultValue;
            }
            try {
                return parse(text);
            } catch (IllegalArgumentException e) {
                return defaultValue;
            }
        }

        public void set(T value) {
            prefs.edit().putString(key, String.valueOf(value)).apply();
        }
    }

    public int getPreloadCount() {
        return preloadCount.get();
    }

    /** 按键名读一个阅读设置；没有存过时是 defaultValue。 */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
