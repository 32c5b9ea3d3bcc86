package AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.AdTemplateView.UrlImageRequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.searchbox.novel.base.image.WebImageCache;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * A request for the image at one url, served from the shared web image cache (memory, then disk)
 * and otherwise downloaded and put into it.
 */
public class DiskImageCache {
    /** The cache shared by every request, created on first use. */
    public static WebImageCache pageType;

    public final String url;

    public DiskImageCache(String url) {
        this.url = url;
    }

    public Bitmap getBitmap(Context context) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        synchronized (DiskImageCache.class) {
            if (pageType == null && context != null) {
                pageType = new WebImageCache(context);
            }
        }
        Bitmap bitmap = pageType != null ? pageType.getBitmap(url) : null;
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        bitmap = download(url);
        if (bitmap != null && pageType != null) {
            pageType.putBitmap(url, bitmap);
        }
        return bitmap;
    }

    private static Bitmap download(String url) {
        InputStream in = null;
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            in = connection.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
