/*
 * Empties a ReaderLruCache when a theme change arrives and logs the key it was created for.
 */
package app.reader.cache;

import app.novel.reader2.NovelLog;
import app.novel.reader.EmptyHolder;
import host.novel.core.util.theme.IOnChange;

/**
 * 回调处理阅读器主题更改事件的类。
 * 当阅读器主题更改时，此回调用于清除缓存，并记录日志。
 */
public class ThemeChangeCallback implements IOnChange {
    public final ReaderLruCache cache;
    public final String cacheKey;

    public ThemeChangeCallback(ReaderLruCache readerLruCache, String cacheKey) {
        this.cache = readerLruCache;
        this.cacheKey = cacheKey;
    }

    /**
     * 处理主题更改事件。
     * 当阅读器主题发生更改时，清除缓存并记录日志。
     *
     * @param event 捕获的主题更改事件（未使用，但作为参数接收）
     */
    @Override
    public void onThemeChanged(Object event) {
        // event must be an EmptyHolder or the cast throws.
        EmptyHolder emptyHolder = (EmptyHolder) event;
        // Clears the whole cache, not only cacheKey's entry; the key is used only in the log line.
        cache.clear();
        NovelLog.logDebugTagged("adinside", "ADViewLRUCache ReaderThemeChangeEvent key=" + cacheKey);
    }
}
