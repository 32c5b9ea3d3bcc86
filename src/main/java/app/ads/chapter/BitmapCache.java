/*
 * LRU cache of at most ten bitmaps that recycles each one it drops.
 */
package app.ads.chapter;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache
        extends LruCache<Integer, Bitmap> {
    public BitmapCache() {
        super(10);
    }

    public void addBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Keying by hashCode means a bitmap with an equal hash replaces the earlier entry,
            // which entryRemoved then recycles.
            put(Integer.valueOf(bitmap.hashCode()), bitmap);
        }
    }

    @Override
    public void entryRemoved(boolean removed, Integer hashCode, Bitmap oldBitmap, Bitmap newBitmap) {
        super.entryRemoved(removed, hashCode, oldBitmap, newBitmap);
        if ((oldBitmap != null) && (!oldBitmap.isRecycled())) {
            oldBitmap.recycle();
        }
    }
}
