/*
 * Least-recently-used cache of up to ten bitmaps keyed by hash code, which recycles a bitmap when
 * it is evicted, removed or replaced by another.
 */
package app.novel.shelf.ad.view.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapLruCache extends LruCache<Integer, Bitmap> {

    public BitmapLruCache() {
        super(10);
    }

    @Override
    public void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // 移除时回收旧的 Bitmap
        if (oldValue != null && oldValue != newValue && !oldValue.isRecycled()) {
            oldValue.recycle();
        }
    }

    public void addBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.put(bitmap.hashCode(), bitmap);
        }
    }
}
