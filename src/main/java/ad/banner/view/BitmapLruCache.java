/*
 * LRU cache subclass that maps any key to a Bitmap and serves as ImageCache's backing store.
 */
package ad.banner.view;

import android.graphics.Bitmap;

import app.novel.reader.ad.cache.LruCacheBase;

public class BitmapLruCache extends LruCacheBase<Object, Bitmap> {

    public BitmapLruCache(ImageCache cache) {
    }
}
