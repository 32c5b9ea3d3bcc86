package reader.app.core.ui;

import android.content.Context;

import app.options.ReaderOptions;
import core.base.reader.book.model.AnimationType;

/**
 * 阅读设置：翻页方式从阅读器的翻页设置（ReaderOptions 的翻页动画）读出，记成统计用的序号——0 无动画、
 * 1 左右平移、2 仿真翻页、3 上下滚动。读过一次记在 lastSavedMode 里，置为 -1 时下次重新读。
 */
public class ReaderSettings {
    public static int lastSavedMode = -1;
    private static ReaderSettings instance;

    private final ReaderOptions options;
    /** The reader screen is open: FBReader sets it when created and clears it when destroyed. */
    public boolean featureEnabled;

    private ReaderSettings(Context context) {
        this.options = new ReaderOptions(context.getApplicationContext());
    }

    public static synchronized ReaderSettings getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new ReaderSettings(context);
        }
        return instance;
    }

    public static ReaderSettings getInstance() {
        return getInstance(app.novel.jsbridge.NovelSkinUtils.getAppContext());
    }

    public int getPageTurnMode() {
        if (lastSavedMode < 0) {
            AnimationType type = options.animationType.get();
            if (type == AnimationType.none) {
                lastSavedMode = 0;
            } else if (type == AnimationType.shift) {
                lastSavedMode = 1;
            } else if (type == AnimationType.scroll) {
                lastSavedMode = 3;
            } else {
                lastSavedMode = 2;
            }
        }
        return lastSavedMode;
    }

    /** Volume keys turn the page (on unless switched off in the reader settings). */
    public boolean isFullscreenAllowed() {
        return Boolean.parseBoolean(options.getString("volume_key_flip", "true"));
    }

    /** A tap anywhere on the page turns it forward (full-screen flip). */
    public boolean hasLoadedBook() {
        return Boolean.parseBoolean(options.getString("full_screen_flip", "false"));
    }

    /** Day and night themes change by themselves with the time of day. */
    public boolean isAutoScroll() {
        return Boolean.parseBoolean(options.getString("auto_day_night", "false"));
    }

    /** Whether the page footer (status bar with progress and clock) is drawn on a page. */
    public static final class FooterSettings {
        private static final FooterSettings INSTANCE = new FooterSettings();

        private FooterSettings() {
        }

        public static FooterSettings getInstance() {
            return INSTANCE;
        }

        /** The footer shows on the page in that direction: the status bar is on and the page holds text. */
        public boolean isFooterVisible(app.reader.page.PageDirection direction) {
            app.reader.state.AdConfig2 view = app.reader.menu.ReaderHelper.getCurrentReaderView();
            if (view == null || view.controller == null || !view.controller.footerOptions.showStatusBar.get()) {
                return false;
            }
            app.reader.state.ReaderPage page = view.getPage(direction);
            return page != null && page.state == app.reader.state.PageState.Ready;
        }
    }
}
