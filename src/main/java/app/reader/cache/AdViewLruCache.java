/*
 * Keeps chapter-tail ad hosts in an Android LruCache keyed by string. putItem hands each host,
 * with a ThemeChangeHandler for this cache and key, to NovelShelfUtils.postWithPriority before
 * storing it, and entryRemoved unregisters each host from BusProvider whenever it leaves the
 * cache.
 */
package app.reader.cache;

import android.util.LruCache;

import app.novel.reader2.NovelLog;
import app.novel.reader.EmptyHolder;
import app.core.ui.widget.BusProvider;
import app.novel.ad.chaptertail.ChapterTailAdHost;
import app.novel.shelf.NovelShelfUtils;

/**
 * 该类继承自 LruCache 类，专门用于缓存和管理广告视图对象。
 */
public class AdViewLruCache extends LruCache {
    public AdViewLruCache(int maxSize) {
        super(maxSize);
    }

    /**
     * LruCache calls this on eviction, on remove and when put replaces a key, so a replaced host
     * is unregistered too.
     */
    @Override
    public void entryRemoved(boolean evicted, Object rawKey, Object rawOldValue, Object rawNewValue) {
        String key = (String) rawKey;
        ChapterTailAdHost oldHost = (ChapterTailAdHost) rawOldValue;
        ChapterTailAdHost newHost = (ChapterTailAdHost) rawNewValue;
        NovelLog.logDebugTagged("adinside", "ADViewLRUCache entryRemoved key = " + key);
        BusProvider.getInstance().unregister(oldHost);
        super.entryRemoved(evicted, key, oldHost, newHost);
    }

    /**
     * 将一个键值对存入缓存中，并绑定主题改变事件。
     *
     * @param key        要存入的键值的字符串标识符。
     * @param tailAdHost 要存入的广告视图对象。
     *
     */
    public ChapterTailAdHost putItem(String key, ChapterTailAdHost tailAdHost) {
        NovelLog.logDebugTagged("adinside", "ADViewLRUCache putItem key = " + key);
        NovelShelfUtils.postWithPriority(tailAdHost, EmptyHolder.class, new ThemeChangeHandler(this, key));
        // Returns the host previously stored under key, or null.
        return (ChapterTailAdHost) put(key, tailAdHost);
    }
}
