package util.weakmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * One bucket entry of {@link WeakKeyHashMap}: the key is held weakly, the value strongly, and entries
 * of a bucket are chained through next.
 */
public class WeakHashMapEntry<K, V> extends WeakReference<Object> {
    V value;
    final int hash;
    WeakHashMapEntry<K, V> next;

    WeakHashMapEntry(Object key, V value, ReferenceQueue<Object> queue, int hash, WeakHashMapEntry<K, V> next) {
        super(key, queue);
        this.value = value;
        this.hash = hash;
        this.next = next;
    }

    @SuppressWarnings("unchecked")
    public K getKey() {
        return (K) get();
    }

    public V getValue() {
        return value;
    }
}
