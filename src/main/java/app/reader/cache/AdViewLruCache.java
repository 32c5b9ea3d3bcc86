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
    /**
     * Without a sizeOf override, each entry counts as 1, so maxSize is a number of ad hosts.
     */
    public AdViewLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public void entryRemoved(boolean z, Object obj, Object obj2, Object obj3) {
        String str = (String) obj;
        ChapterTailAdHost chapterTailAdHost = (ChapterTailAdHost) obj2;
        ChapterTailAdHost chapterTailAdHost2 = (ChapterTailAdHost) obj3;
        NovelLog.logDebugTagged("adinside", "ADViewLRUCache entryRemoved key = " + str);
        BusProvider.getInstance().unregister(chapterTailAdHost);
        super.entryRemoved(z, str, chapterTailAdHost, chapterTailAdHost2);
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
        // The theme handler is bound before insertion. put returns the previous host for this key,
        // or null.
        NovelShelfUtils.postWithPriority(tailAdHost, EmptyHolder.class, new ThemeChangeHandler(this, key));
        return (ChapterTailAdHost) put(key, tailAdHost);
    }
}
