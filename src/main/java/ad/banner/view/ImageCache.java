/*
 * Synchronized bitmap cache keyed by arbitrary objects, including views, that recycles any bitmap
 * it replaces under the same key.
 */
package ad.banner.view;

import android.graphics.Bitmap;
import android.view.View;

import app.novel.reader.ad.cache.LruCacheBase;

public class ImageCache {

    public LruCacheBase<Object, Bitmap> lruCache = new BitmapLruCache(this);

    private final CacheDetachListener detachListener = new CacheDetachListener(this);

    public final synchronized void putBitmap(Object key, Bitmap bitmap) {
        Bitmap previous = this.lruCache.put(key, bitmap);
        // Only a bitmap displaced under the same key is recycled, and one that is already recycled
        // is skipped.
        if (previous != null && !previous.isRecycled()) {
            previous.recycle();
        }
    }

    public synchronized void attachBitmap(View view, Bitmap bitmap, boolean detach) {
        putBitmap(view, bitmap);
        if (detach) {
            // Removing the listener before adding it keeps it registered at most once per view
            // when the same view receives bitmaps repeatedly.
            view.removeOnAttachStateChangeListener(this.detachListener);
            view.addOnAttachStateChangeListener(this.detachListener);
        }
    }
}
