/*
 * Abstract contract that the reader host implements. It covers text formatting, page updates and
 * animation, orientation and brightness, theme and settings, progress and state queries, and touch
 * handling. Constructing any subclass stores it in the static instance and passes it to
 * ReaderHolder.attach, so other code can reach the host without holding its own reference.
 */
package app.reader.callback;

import android.view.MotionEvent;
import android.view.View;

import core.base.reader.book.model.AnimationType;

public abstract class ReaderHost {
    /**
     * Holds the most recently constructed host. A later construction replaces the earlier one.
     */
    public static ReaderHost instance;

    public abstract String formatText(String raw);

    public abstract void updatePage(int page, boolean back, String chapterId);

    public abstract void setPageInfo(AnimationType animationType);

    public abstract void setOrientation(int orientation);

    public abstract void reloadContent();

    public abstract void finishReader();

    public abstract boolean isInitialized();

    public abstract void setFullScreen(boolean fullscreen);

    public abstract AnimationType getAnimationType();

    public abstract boolean isVisible();

    public abstract boolean isLoaded();

    public abstract void saveSetting(String key, String value);

    public abstract void applyView(View view, String key);

    public abstract void setViewTheme(View main, String cls);

    public abstract boolean isPaused();

    public abstract void refreshPage();

    public abstract int getReadProgress();

    public abstract boolean finishLoading();

    public abstract int getCurrentPageIndex();

    public abstract long getLastReadTime();

    public abstract boolean hasNext();

    public abstract void setBrightness(int level);

    public abstract long getReadDuration();

    public abstract boolean shouldLoadChapter(int sticked, boolean preload);

    public abstract String getSource();

    public abstract void setPageSize(int width, int height);

    public abstract boolean handleTouch(MotionEvent event);

    public abstract String getCurrentChapterId();

    public ReaderHost() {
        // This is assigned before ReaderHolder.attach runs, so instance already points at this
        // object during that call. Both steps run before the subclass constructor body.
        instance = this;
        app.reader.bridge.ReaderHolder.attach(this);
    }

    public abstract boolean isNightMode();

    public abstract boolean isMenuShowing();

    /** 阅读设置（reader_settings）；阅读器建好它的设置后指向同一个对象。 */
    public app.options.ReaderOptions settings;
}
