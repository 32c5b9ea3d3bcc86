/*
 * Collects recycled bitmaps into one static BitmapCache, which is created on the first recycle
 * call and reused by every later call.
 */
package app.ads.chapter;

import android.graphics.Bitmap;

public abstract class BitmapRecycler {
    public static BitmapCache bitmapPool
            = null;
    public static BitmapCache secondaryPool
            = null;
    public static void recycle(Bitmap bitmap){
        if (bitmapPool == null){
            bitmapPool = new BitmapCache();
        }
        bitmapPool.addBitmap(bitmap);
    }
}
