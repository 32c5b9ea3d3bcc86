/*
 * LRU cache of ad host views keyed by string. Each insert also registers a theme-change callback
 * for the view, and every removal, whether by eviction, replacement or explicit remove,
 * unregisters the view from the event bus.
 */
package app.reader.cache;

import android.util.LruCache;

import app.novel.reader.EmptyHolder;
import ad.banner.view.ReaderAdHostView;
import app.novel.reader2.NovelLog;
import app.novel.shelf.NovelShelfUtils;
import app.core.ui.widget.BusProvider;

public class ReaderLruCache extends LruCache<String, ReaderAdHostView> {
    public ReaderLruCache(int maxSize) {
        super(maxSize);
    }

    @Override // android.util.LruCache
    public void entryRemoved(boolean evicted, String key, ReaderAdHostView oldValue, ReaderAdHostView newValue) {
        String removedKey = key;
        ReaderAdHostView removedView = oldValue;
        NovelLog.logDebugTagged("adinside", "ADViewLRUCache entryRemoved key = " + removedKey);
        BusProvider.getInstance().unregister(removedView);
        super.entryRemoved(evicted, removedKey, removedView, newValue);
    }

    public void clear() {
        // Evicting everything runs entryRemoved once per entry, so each view is unregistered.
        evictAll();
    }

    public ReaderAdHostView putItem(String key, ReaderAdHostView readerAdHostView) {
        NovelLog.logDebugTagged("adinside", "ADViewLRUCache putItem key = " + key);
        // The callback is registered before put; if put replaces an existing value, entryRemoved
        // unregisters the old view.
        NovelShelfUtils.postWithPriority(readerAdHostView, EmptyHolder.class, new ThemeChangeCallback(this, key));
        return put(key, readerAdHostView);
    }
}
