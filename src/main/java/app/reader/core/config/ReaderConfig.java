package app.reader.core.config;

import android.content.Context;

import app.novel.reader.core.menu.ReaderHelper;

/**
 * 宿主一侧读阅读器配置的入口：按键（如 is_ad_showing、cid）向当前阅读器取值；
 * 预览模式（只读试读、不开更新任务）与能否弹出菜单由宿主设置。
 */
public final class ReaderConfig {

    private static volatile ReaderConfig instance;

    public Context context;
    public volatile boolean previewMode;
    public volatile boolean menuEnabled = true;
    /** Before a page turn, an empty or failed chapter in the turn direction ends the book instead. */
    public volatile boolean checkAdjacentChapter = true;

    private ReaderConfig() {
    }

    public static ReaderConfig getInstance() {
        if (instance == null) {
            synchronized (ReaderConfig.class) {
                if (instance == null) {
                    instance = new ReaderConfig();
                }
            }
        }
        return instance;
    }

    public static ReaderConfig from(Context context) {
        ReaderConfig config = getInstance();
        if (context != null && config.context == null) {
            config.context = context.getApplicationContext();
        }
        return config;
    }

    public String getConfig(String key) {
        return ReaderHelper.getReaderParam(key);
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    public boolean canShowMenu() {
        return menuEnabled;
    }
}
