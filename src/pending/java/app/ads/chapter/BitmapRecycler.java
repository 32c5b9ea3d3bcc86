package app.ads.chapter;

import android.graphics.Bitmap;

/**
 * The pool is created lazily on first use. recycle only uses bitmapPool, never secondaryPool.
 */
public abstract class BitmapRecycler {
    public static BitmapPool bitmapPool
            = null;
    public static BitmapPool secondaryPool
            = null;
    public static void recycle(Bitmap bitmap){
        if (bitmapPool == null){
            bitmapPool = new BitmapPool();
        }
        bitmapPool.addBitmap(bitmap);
    }
}
