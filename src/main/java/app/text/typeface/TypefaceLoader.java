/*
 * Loads typefaces from app assets by path and keeps up to ten in a process-wide LRU cache keyed by
 * path.
 */
package app.text.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.LruCache;

/**
 * @order 加载字体
 */

public abstract class TypefaceLoader {

    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(10);

    public static Typeface loadTypeface(Context context, String fontPath) {
        if (TextUtils.isEmpty(fontPath)) return null;
        Typeface typeface = typefaceCache.get(fontPath);
        // Without a context nothing is loaded and a cache miss returns null. Under the class lock
        // the lookup is repeated, so threads that missed together create each font once.
        if (typeface == null && context != null) {
            //需要加锁，否则可能重复读取
            synchronized (TypefaceLoader.class) {
                typeface = typefaceCache.get(fontPath);//复查
                if (typeface == null) {
                    try {
                        typeface = Typeface.createFromAsset(context.getResources().getAssets(), fontPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Failed loads are not cached, so a bad path is retried and returns null on
                    // every call.
                    if (typeface != null) {
                        typefaceCache.put(fontPath, typeface);
                    }
                }
            }
        }
        return typeface;
    }

}
