package util.weakmap;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Spliterator;

/**
 * A hash map whose keys are held weakly: an entry whose key has been collected is dropped on the next
 * access. Buckets are chains of {@link WeakHashMapEntry}; modCount counts structural changes so walks can
 * notice them.
 */
public class WeakKeyHashMap<K, V> {
    private static final int DEFAULT_CAPACITY = 16;
    private static final float LOAD_FACTOR = 0.75f;

    WeakHashMapEntry<K, V>[] table;
    int modCount;
    private int size;
    private int threshold;
    private final ReferenceQueue<Object> queue = new ReferenceQueue<>();

    public WeakKeyHashMap() {
        table = newTable(DEFAULT_CAPACITY);
        threshold = (int) (DEFAULT_CAPACITY * LOAD_FACTOR);
    }

    @SuppressWarnings("unchecked")
    private WeakHashMapEntry<K, V>[] newTable(int n) {
        return (WeakHashMapEntry<K, V>[]) new WeakHashMapEntry<?, ?>[n];
    }

    private static int hash(Object key) {
        int h = key == null ? 0 : key.hashCode();
        return h ^ (h >>> 16);
    }

    private static int indexFor(int h, int length) {
        return h & (length - 1);
    }

    /** Unlinks every entry whose key the collector has cleared. */
    @SuppressWarnings("unchecked")
    private void expungeStaleEntries() {
        for (Reference<?> x; (x = queue.poll()) != null; ) {
            synchronized (queue) {
                WeakHashMapEntry<K, V> e = (WeakHashMapEntry<K, V>) x;
                int i = indexFor(e.hash, table.length);
                WeakHashMapEntry<K, V> prev = table[i];
                WeakHashMapEntry<K, V> p = prev;
                while (p != null) {
                    WeakHashMapEntry<K, V> next = p.next;
                    if (p == e) {
                        if (prev == e) {
                            table[i] = next;
                        } else {
                            prev.next = next;
                        }
                        e.value = null;
                        size--;
                        break;
                    }
                    prev = p;
                    p = next;
                }
            }
        }
    }

    public int size() {
        expungeStaleEntries();
        return size;
    }

    public V get(Object key) {
        expungeStaleEntries();
        int h = hash(key);
        for (WeakHashMapEntry<K, V> e = table[indexFor(h, table.length)]; e != null; e = e.next) {
            if (e.hash == h && eq(key, e.get())) {
                return e.value;
            }
        }
        return null;
    }

    public V put(K key, V value) {
        expungeStaleEntries();
        int h = hash(key);
        int i = indexFor(h, table.length);
        for (WeakHashMapEntry<K, V> e = table[i]; e != null; e = e.next) {
            if (e.hash == h && eq(key, e.get())) {
                V old = e.value;
                e.value = value;
                return old;
            }
        }
        modCount++;
        table[i] = new WeakHashMapEntry<>(key, value, queue, h, table[i]);
        if (++size >= threshold) {
            resize(table.length * 2);
        }
        return null;
    }

    public V remove(Object key) {
        expungeStaleEntries();
        int h = hash(key);
        int i = indexFor(h, table.length);
        WeakHashMapEntry<K, V> prev = table[i];
        WeakHashMapEntry<K, V> e = prev;
        while (e != null) {
            WeakHashMapEntry<K, V> next = e.next;
            if (e.hash == h && eq(key, e.get())) {
                modCount++;
                size--;
                if (prev == e) {
                    table[i] = next;
                } else {
                    prev.next = next;
                }
                return e.value;
            }
            prev = e;
            e = next;
        }
        return null;
    }

    public void clear() {
        while (queue.poll() != null) { }
        modCount++;
        table = newTable(table.length);
        size = 0;
    }

    /** A late-binding spliterator over the values of live entries. */
    public Spliterator<V> valuesSpliterator() {
        return new WeakHashMapSpliterator<>(this, 0, -1, 0, 0);
    }

    private void resize(int newCapacity) {
        WeakHashMapEntry<K, V>[] old = table;
        WeakHashMapEntry<K, V>[] fresh = newTable(newCapacity);
        for (WeakHashMapEntry<K, V> head : old) {
            WeakHashMapEntry<K, V> e = head;
            while (e != null) {
                WeakHashMapEntry<K, V> next = e.next;
                if (e.get() == null) {
                    e.next = null;
                    e.value = null;
                    size--;
                } else {
                    int i = indexFor(e.hash, newCapacity);
                    e.next = fresh[i];
                    fresh[i] = e;
                }
                e = next;
            }
        }
        table = fresh;
        threshold = (int) (newCapacity * LOAD_FACTOR);
    }

    private static boolean eq(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
