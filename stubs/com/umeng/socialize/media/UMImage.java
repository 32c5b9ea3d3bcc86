// Stand-in for the Umeng share SDK (socialize), which can't be had here (not served by Maven Central).
// An image to share, from a URL or path, a resource id, a file or a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    private final String url;
    private final int resId;
    private final File file;
    private final Bitmap bitmap;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this(url, 0, null, null);
    }

    public UMImage(Context context, int resId) {
        this(null, resId, null, null);
    }

    public UMImage(Context context, File file) {
        this(null, 0, file, null);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this(null, 0, null, bitmap);
    }

    private UMImage(String url, int resId, File file, Bitmap bitmap) {
        this.url = url;
        this.resId = resId;
        this.file = file;
        this.bitmap = bitmap;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
