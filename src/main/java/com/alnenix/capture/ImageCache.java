/*
 * Keeps decoded bitmaps in an in-memory LRU cache capped at one eighth of the heap limit, and
 * reads image files from the app's image directory into byte arrays. The constructor builds the
 * cache through initCache. putBitmap and readFileBytes are synchronized on the instance.
 */
package com.alnenix.capture;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageCache {

    public LruCache<String, Bitmap> bitmapCache;

    public ImageCache() {
        initCache();
    }

    public final void initCache() {
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The limit is in bytes, because sizeOf charges each bitmap its byte count; a 256 MB heap
        // limit gives a 32 MB cache.
        final int cacheSize = maxMemory / 8;
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public synchronized void putBitmap(String key, Bitmap image) {
        // An existing entry is kept rather than replaced, so the first bitmap stored under a key
        // wins.
        if (bitmapCache.get(key) == null) {
            bitmapCache.put(key, image);
        }
    }

    public synchronized byte[] readFileBytes(Context context, String imageName) {
        byte[] fileContent = new byte[0];
        // A missing image yields an empty array, never null.
        if (!TaskSdkUtils.imageFileExists(context, imageName)) {
            return fileContent;
        }
        File file = new File(TaskSdkUtils.getImageDir(context), imageName);
        // If the file is gone by now, an empty one is created, so the read below returns zero
        // bytes.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] size = new byte[512];
            int read;
            // Copies in 512-byte chunks until end of stream; an IOException leaves fileContent as
            // the empty array.
            while ((read = fileInputStream.read(size)) != -1) {
                bos.write(size, 0, read);
            }
            fileContent = bos.toByteArray();
            bos.close();
            fileInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return fileContent;
    }
}
