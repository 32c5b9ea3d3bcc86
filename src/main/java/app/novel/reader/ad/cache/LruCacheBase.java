package app.novel.reader.ad.cache;

import android.util.LruCache;

/**
 * 阅读器广告用的最近最少使用缓存：超过容量时丢掉最久未用的项。不给容量时按条数存 20 项
 * （广告图片缓存即如此）。
 */
public class LruCacheBase<K, V> extends LruCache<K, V> {
    public static final int DEFAULT_MAX_SIZE = 20;

    public LruCacheBase() {
        this(DEFAULT_MAX_SIZE);
    }

    public LruCacheBase(int maxSize) {
        super(maxSize);
    }
}
