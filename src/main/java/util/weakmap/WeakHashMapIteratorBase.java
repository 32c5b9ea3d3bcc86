package util.weakmap;

/**
 * Shared state of the walks over an {@link WeakKeyHashMap}: the bucket range [index, fence), the
 * estimated count, the mod count seen at binding and the chain position between steps. A negative
 * fence binds to the table on first use.
 */
public abstract class WeakHashMapIteratorBase<K, V> {
    final WeakKeyHashMap<K, V> map;
    WeakHashMapEntry<K, V> nextEntry;
    int index;
    int fence;
    int est;
    int expectedModCount;

    WeakHashMapIteratorBase(WeakKeyHashMap<K, V> m, int origin, int fence, int est, int expectedModCount) {
        this.map = m;
        this.index = origin;
        this.fence = fence;
        this.est = est;
        this.expectedModCount = expectedModCount;
    }

    final int getFence() {
        int hi;
        if ((hi = fence) < 0) {
            WeakKeyHashMap<K, V> m = map;
            est = m.size();
            expectedModCount = m.modCount;
            hi = fence = m.table.length;
        }
        return hi;
    }

    public final long estimateSize() {
        getFence();
        return est;
    }
}
