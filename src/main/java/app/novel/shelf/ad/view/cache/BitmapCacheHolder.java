/*
 * Holds one process-wide bitmap cache in a static field.
 */
package app.novel.shelf.ad.view.cache;

public abstract class BitmapCacheHolder {
    public static final BitmapLruCache bitmapCache = new BitmapLruCache();
}
