/*
 * Theme event subscriber that empties the whole ad view cache on any theme change, then logs the
 * key it was created for. The key only appears in the log and plays no part in what is evicted.
 */
package app.reader.cache;

import app.novel.reader.EmptyHolder;
import app.novel.reader2.NovelLog;
import shared.event.bus.observer.callback.ThemeEventSubscriber;

public class ThemeChangeHandler implements ThemeEventSubscriber {
    public final AdViewLruCache cache;

    public final String key;

    @Override // ThemeEventSubscriber
    public void onThemeChange(Object event) {
        // A non-EmptyHolder event throws here, before any eviction happens.
        EmptyHolder themeEvent = (EmptyHolder) event;
        this.cache.evictAll();
        NovelLog.logDebugTagged("adinside", "ADViewLRUCache ReaderThemeChangeEvent key=" + this.key);
    }

    public ThemeChangeHandler(AdViewLruCache adViewLruCache, String key) {
        this.cache = adViewLruCache;
        this.key = key;
    }
}
