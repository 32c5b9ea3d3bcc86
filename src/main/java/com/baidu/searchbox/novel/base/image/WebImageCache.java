/*
 * Two-level bitmap cache keyed by a sanitized form of the URL. Bitmaps live in an LRU memory cache
 * sized from available memory. Files sit in a webimage_cache folder, placed on external storage
 * when it is mounted and under the app cache dir otherwise. getBitmap checks memory first, then
 * decodes the matching file scaled down to fit 800 by 600 and puts the result back into memory.
 * putBitmap writes only to memory, removeImage clears both levels, and a separate synchronized set
 * records URLs marked as loading.
 */
package com.baidu.searchbox.novel.base.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import app.network.monitor.ConnectivityMonitor;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.AdTemplateView.UrlImageRequest.WebImageLruCache;
import app.novel.init.StoragePaths;
import common.util.util.text.StringHelper;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * A web image cache for storing recently used images in memory.
 *
 */
public class WebImageCache {

    public LruCache<String, Bitmap> memoryCache;

    public String cacheDir;
    public boolean diskCacheAvailable = false;

    /**
     * The memory cache takes an eighth of the memory class, capped at 64 MB. For example, a memory
     * class of 256 gives 256*1024*1024/8 = 33554432.
     */
    public WebImageCache(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        // The long literals keep the multiplication from overflowing int before the division and
        // the cap.
        int maxCacheSize = (int) Math.min(memoryClass * 1024L * 1024 / 8, 64L * 1024 * 1024); // not above 64 MB
        memoryCache = new WebImageLruCache(this, maxCacheSize);

        // On mounted external storage, the folder is the provider's storage dir plus
        // /webimage_cache/; when the provider is null, null is passed to concat as that piece.
        if (Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED)) {
            StringBuilder builder = new StringBuilder();
            StoragePaths provider = ConnectivityMonitor.getInstance().storagePaths;
            cacheDir = StringHelper.concat(builder,
                provider != null ? provider.getStorageDir("") : null, "/webimage_cache/");
        } else {
            cacheDir = context.getApplicationContext().getCacheDir().getAbsolutePath()
                    + "/webimage_cache/";
        }
        File file = new File(cacheDir);
        file.mkdirs();

      // The mkdirs result is not used; the disk level counts as available whenever the folder
      // exists afterward, including when it already existed.
      diskCacheAvailable = file.exists();
        Executors.newFixedThreadPool(5);
    }

    /** Urls whose download has started; see markLoading. */
    public final java.util.Set<String> loadingKeys =
            java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    /**
     * A cache on the given folder; the memory part takes an eighth of the heap, capped at 64 MB as
     * in the Context constructor.
     */
    public WebImageCache(String cacheDirectory) {
        // Uses the process heap limit, unlike the Context constructor, which uses the memory
        // class.
        int maxCacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 64L * 1024 * 1024);
        memoryCache = new WebImageLruCache(this, maxCacheSize);
        // Forces a trailing slash because getFilePath appends the key directly to cacheDir.
        cacheDir = cacheDirectory.endsWith("/") ? cacheDirectory : cacheDirectory + "/";
        File file = new File(cacheDir);
        file.mkdirs();
        diskCacheAvailable = file.exists();
    }

    /** Notes that url's image is being downloaded into this cache. */
    public void markLoading(String url) {
        if (url != null) {
            // Stored under the cache key, so URLs that sanitize to the same key share one entry.
            loadingKeys.add(toCacheKey(url));
        }
    }

    /** Whether markLoading was called for url. */
    public boolean isLoading(String url) {
        return url != null && loadingKeys.contains(toCacheKey(url));
    }

    /**
     * No file is written here, so the disk level only holds files placed in cacheDir some other
     * way.
     */
    public void putBitmap(String url, Bitmap bitmap) {
        String key = toCacheKey(url);
        memoryCache.put(key, bitmap);
    }

    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String key = toCacheKey(url);
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap == null) {
            try {
                // On a memory miss the disk is tried only if the folder existed when the cache was
                // built.
                if (diskCacheAvailable) {
                    String filePath = getFilePath(url);
                    File f = new File(filePath);
                    if (f.exists()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first pass reads only the dimensions and allocates no pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filePath, options);

                        final int maxHeight = 600;
                        final int maxWidth = 800;
                        // Calculate inSampleSize
                        int scale = 1;
                        // For example, a 1600 by 1200 image gives ceil(1200/600)=2 and
                        // ceil(1600/800)=2, so the scale is 2; a 1700 by 500 image gives max(1,
                        // 3), so the scale is 3.
                        if (options.outHeight > maxHeight || options.outWidth > maxWidth) {
                            scale = (int)Math.max(
                                        Math.ceil(options.outHeight / (float) maxHeight),
                                        Math.ceil(options.outWidth / (float) maxWidth));
                        }
                        options.inSampleSize = scale >= 1 ? scale : 1;

                        // Decode bitmap with inSampleSize set
                        options.inJustDecodeBounds = false;

                        bitmap = BitmapFactory.decodeFile(filePath, options);
                    }
                }
            } catch (Throwable e) {
                // Any failure, including running out of memory while decoding, is logged with its
                // stack trace under the tag "novel", and the method goes on with bitmap still
                // null.
                System.gc();
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                String msg = sw.getBuffer().toString();

                Log.e("novel", msg);

                // Builds a JSON object with the message and the URL; any exception raised while
                // doing so is printed and swallowed.
                try {
                    JSONObject json = new JSONObject();
                    json.put("errorMsg", msg);
                    json.put("url", url);
                    ConnectivityMonitor monitor = ConnectivityMonitor.getInstance();
                    json.toString();
                    StoragePaths provider = monitor.storagePaths;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // A disk hit goes back into memory, so the next call for this URL skips decoding.
            if (bitmap != null) {
                // put it back to memory cache
                memoryCache.put(key, bitmap);
            }
        }

        return bitmap;
    }

    public static String toCacheKey(String url) {
        if (url == null) {
            // Null throws; markLoading, isLoading and removeImage check for null first, and
            // getBitmap checks for empty.
            throw new RuntimeException("Null url passed in");
        } else {
            return url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
        }
    }

    public void removeImage(String url) {
        if (url == null) {
            return;
        }

        memoryCache.remove(toCacheKey(url));

        // Uses the same key as getFilePath, so the file deleted is the one getBitmap reads.
        File file = new File(cacheDir, toCacheKey(url));
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    public String getFilePath(String url) {
        // No separator is added; the second constructor forces a trailing slash and the first
        // appends /webimage_cache/.
        return cacheDir + toCacheKey(url);
    }

}
