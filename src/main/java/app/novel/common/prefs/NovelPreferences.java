package app.novel.common.prefs;

import android.content.SharedPreferences;

import app.novel.util.DefaultConfig2;

/**
 * 小说的键值配置：持有一个 SharedPreferences，读写方直接取 mSp（取不到时为 null，调用方按默认值处理）。
 */
public abstract class NovelPreferences {
    public SharedPreferences mSp;

    public NovelPreferences(SharedPreferences sp) {
        this.mSp = sp;
    }

    /**
     * 默认空间（"default"）的配置。
     */
    public static NovelPreferences getInstance() {
        return DefaultConfig2.getInstance();
    }
}
