package ad.banner.view;

import android.graphics.Bitmap;
import android.view.View;

import app.novel.shelf.ad.view.cache.BitmapCacheHolder;
import app.novel.shelf.ad.view.cache.BitmapLruCache;

/**
 * Hands the view's cached bitmap back to the shared bitmap cache when the view is detached from the window.
 */
public class CacheDetachListener implements View.OnAttachStateChangeListener {
    public final ImageCache owner;

    public CacheDetachListener(ImageCache owner) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // The entry is removed only if present. Its bitmap goes back to the shared cache only when
        // that cache exists; otherwise it is just dropped from this map.
        boolean hasBitmap = owner.lruCache.get(view) != null;
        if (hasBitmap) {
            Bitmap bitmap = owner.lruCache.remove(view);
            BitmapLruCache bitmapLruCache = BitmapCacheHolder.bitmapCache;
            if (bitmapLruCache != null) {
                bitmapLruCache.addBitmap(bitmap);
            }
        }
    }

}
