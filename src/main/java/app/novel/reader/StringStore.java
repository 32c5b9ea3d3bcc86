package app.novel.reader;

import java.util.HashMap;

/**
 * 运行时键值存储：put 返回该键原来的值，get 取不到时返回 null。
 */
public class StringStore<K, V> {

    private final HashMap<K, V> values = new HashMap<>();

    public V put(K key, V value) {
        return values.put(key, value);
    }

    public V get(K key) {
        return values.get(key);
    }
}
