/*
 * Keeps a process-wide string-to-string store created in a static initializer. Its put and get are
 * synchronized on the class.
 */
package app.novel.reader;

// 运行缓存
public abstract class StringMapCache {

    public static volatile StringStore<String, String> cache;

    public static synchronized String put(final String key, final String value) {
        return cache.put(key, value);
    }

    public static synchronized String get(final String key) {
        return cache.get(key);
    }

    static {
        cache = new StringStore<>();
    }
}
