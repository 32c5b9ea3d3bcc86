/*
 * Spliterator over the values of a WeakKeyHashMap. It walks the table's buckets from index up to
 * fence and follows each bucket's next chain, skipping entries whose weak key has been cleared.
 * The cursor state comes from WeakHashMapIteratorBase: index, fence, est, nextEntry and
 * expectedModCount. tryAdvance keeps a half-walked chain in nextEntry, and forEachRemaining
 * resumes from it. A negative fence is bound to the table length on first traversal, and modCount
 * is recorded then.
 */
package util.weakmap;

import java.util.ConcurrentModificationException;
import java.util.Spliterator;
import java.util.function.Consumer;

import app.novel.jsbridge.NovelSkinUtils;

public final class WeakHashMapSpliterator<K, V> extends WeakHashMapIteratorBase<K, V> implements Spliterator<V> {
    public WeakHashMapSpliterator(WeakKeyHashMap<K, V> m, int origin, int fence, int est, int expectedModCount) {
        super(m, origin, fence, est, expectedModCount);
    }

    @Override
    public Spliterator<V> trySplit() {
        // The unsigned shift keeps the midpoint right even if lo + hi overflows int. For example,
        // lo=0 and hi=16 give mid=8: the new spliterator covers buckets 0 to 7, this one continues
        // at 8, and est is halved for both.
        int hi = getFence(); int lo = index; int mid = (lo + hi) >>> 1;
        // With one bucket or fewer left, lo >= mid and no split is made. For example, lo=5 and
        // hi=6 give mid=5.
        return (lo >= mid) ? null :
                new WeakHashMapSpliterator<K,V>(map, lo, index = mid, est >>>= 1, expectedModCount);
    }

    @Override
    public void forEachRemaining(Consumer<? super V> action) {
        if (action == null)
            if (NovelSkinUtils.skinEnabled) {
                throw new NullPointerException();
            } else {
                new RuntimeException("WeakHashMap forEachRemaining NullPointerException ");
            }
        WeakKeyHashMap<K, V> m;  WeakHashMapEntry<K,V>[] a;
        int i, hi, mc;
        m = map;
        a = m.table;
        // First use: the fence is bound to the current table length, and the mod count to check
        // against is captured.
        if ((hi = fence) < 0) {
            mc = expectedModCount = m.modCount;
            hi = fence = a.length;
        }
        else {
            mc = expectedModCount;
        }
        // Traversal runs only when the table still covers hi, index is valid, and buckets or a
        // pending chain remain. Setting index = hi marks the whole range consumed before the walk
        // starts.
        if (a.length >= hi &&
                (i = index) >= 0 && (i < (index = hi) ||
                nextEntry != null)) {
            // Resume any chain left half-walked by tryAdvance before loading further buckets.
            WeakHashMapEntry<K,V> p = nextEntry;
            nextEntry = null;
            do {
                // An empty bucket leaves p null, so the loop goes on to the next bucket while i <
                // hi.
                if (p == null)
                    p = a[i++];
                else {
                    Object x = p.get();
                    V v = p.value;
                    p = p.next;
                    // A null referent means the key was collected, so its value is skipped.
                    if (x != null)
                        action.accept(v);
                }
            } while (p != null || i < hi);
        }
        // Structural changes are checked once, after the whole pass.
        if (m.modCount != mc)
            if (NovelSkinUtils.skinEnabled) {
                throw new ConcurrentModificationException();
            } else {
                new RuntimeException("WeakHashMap forEachRemaining ConcurrentModificationException ");
            }
    }

    @Override
    public boolean tryAdvance(Consumer<? super V> action) {
        if (action == null)
            if (NovelSkinUtils.skinEnabled) {
                throw new NullPointerException();
            } else {
                new RuntimeException("WeakHashMap tryAdvance NullPointerException ");
            }
        WeakHashMapEntry<K, V>[] a = map.table;
        int hi;
        // getFence binds the fence; the table must still cover it and index must be non-negative.
        if (a.length >= (hi = getFence()) && index >= 0) {
            while (nextEntry != null || index < hi) {
                // Load the next bucket head. The chain position stays in nextEntry, so the next
                // call resumes mid-chain.
                if (nextEntry == null) nextEntry = a[index++];
                else {
                    Object x = nextEntry.get();
                    V v = nextEntry.value;
                    nextEntry = nextEntry.next;
                    if (x != null) {
                        action.accept(v);
                        // Modification is checked after each value delivered, before returning.
                        if (map.modCount != expectedModCount)
                            if (NovelSkinUtils.skinEnabled) {
                                throw new ConcurrentModificationException();
                            } else {
                                new RuntimeException("WeakHashMap tryAdvance ConcurrentModificationException ");
                            }
                        return true;
                    }
                }
            }
        }
        // Reached once all buckets and any pending chain are used up, or when the table is shorter
        // than the fence.
        return false;
    }

    @Override
    public int characteristics() {
        // No characteristic flags are reported, so callers assume nothing about the size, order or
        // distinctness of the values.
        return 0;
    }
}
