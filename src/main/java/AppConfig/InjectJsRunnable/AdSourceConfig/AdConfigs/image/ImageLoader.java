/*
 * Fetches images from URLs for ad views. load wraps the URL in a DiskImageCache request and a
 * DownloadTask whose ImageLoadAdapter forwards the bitmap to the listener. It runs that task on
 * SmartImageView's shared pool, or on a new thread when the pool is null. prefetch runs
 * downloadImage the same way, streaming the URL into the file that the shared WebImageCache names
 * for it and skipping images already cached. showImage and showImageSized hand display over to the
 * separate app.download.task.ImageLoader singleton.
 */
package AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.baidu.searchbox.novel.base.image.SmartImageView;
import com.baidu.searchbox.novel.base.image.WebImageCache;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.AdTemplateView.UrlImageRequest.DownloadTask;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.AdTemplateView.UrlImageRequest.DiskImageCache;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.AdTemplateView.UrlImageRequest.source.ConfigSource;
import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;

public class ImageLoader implements ButtonClickCallback {

    /**
     * Filled by the first getInstance call; being public, it can also be set directly.
     */
    public static ImageLoader instance;


    @SuppressLint("HandlerLeak")
    public void load(Context context, String url, ImageLoadListener listener) {
        DiskImageCache request = new DiskImageCache(url);
        DownloadTask task = new DownloadTask(context, request);
        // The adapter is assigned before the task is handed to a thread, so it is already in place
        // whenever the task runs.
        task.adapter = new ImageLoadAdapter(this, listener);
        // With no SmartImageView pool, the task runs on a thread of its own.
        ExecutorService threadPool = SmartImageView.threadPool;
        if (threadPool != null) {
            threadPool.execute(task);
        } else {
            new Thread(task, "image-load").start();
        }
    }

    /**
     * Fetches the image into the disk cache ahead of use, on the image pool (or a thread of its own
     * when there is no pool yet). A cached image is not fetched again.
     */
    public void prefetch(final String url) {
        // A null or empty URL queues nothing.
        if (url == null || url.length() == 0) {
            return;
        }
        Runnable fetch = new Runnable() {
            @Override
            public void run() {
                downloadImage(url);
            }
        };
        ExecutorService threadPool = SmartImageView.threadPool;
        if (threadPool != null) {
            threadPool.execute(fetch);
        } else {
            new Thread(fetch, "image-prefetch").start();
        }
    }

    public void downloadImage(String urlPath) {
        // The shared cache is built on the first download from the configured cache directory, and
        // later calls reuse it.
        if (DiskImageCache.pageType == null) {
            DiskImageCache.pageType = new WebImageCache(ConfigSource.getConfig().cacheDirectory);
        }
        if (urlPath != null) {
            Bitmap bmp = DiskImageCache.pageType.getBitmap(urlPath);
            // A cached bitmap that is not recycled counts as present, so there is no network call;
            // a recycled one leads to a fresh download.
            if (bmp != null && !bmp.isRecycled()) {
                return;
            }
            // The URL is marked as loading in the shared cache before the network fetch starts.
            DiskImageCache.pageType.markLoading(urlPath);
            String pathName = DiskImageCache.pageType.getFilePath(urlPath);
            InputStream is = null;
            FileOutputStream output = null;
            try {
                URL url = new URL(urlPath);
                URLConnection urlConnection = url.openConnection();
                // The connect wait is capped at 5000 ms and each read wait at 10000 ms. Passing
                // either limit throws, which sends control to the catch below.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(10000);
                byte[] data = new byte[1024];
                int len = 0;
                File file = new File(pathName);

                is = (InputStream) urlConnection.getContent();

                output = new FileOutputStream(file);
                // Copies in 1024-byte chunks until read returns 0 or -1.
                while ((len = is.read(data)) > 0) {
                    output.write(data, 0, len);
                }
                is.close();
                output.close();
            } catch (Throwable t) {
                // Any failure ends the download quietly, so the cache is not read again.
                return;
            } finally {
                // Closing runs on both paths, so the streams are also released when the catch
                // returns early.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Throwable ignored) {
                }
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (Throwable ignored) {
                }
            }
            // Reads the entry from the cache once the file is written; the returned bitmap is not
            // used here.
            DiskImageCache.pageType.getBitmap(urlPath);
        }
    }



    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }

        return instance;
    }


    /**
     * The int argument is unused. Any Exception, including one from a null headImg, is printed and
     * swallowed.
     */
    public void showImage(Uri headImg, NovelContainerImageView mHeader, int i) {
        try {
            app.download.task.ImageLoader imageLoader = app.download.task.ImageLoader.getInstance();
            imageLoader.displayImage(headImg.toString(), mHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * w and h are not passed on, so the image is displayed the same way as in showImage.
     */
    public void showImageSized(NovelContainerImageView noImage, Uri uri, int w, int h) {
        try {
            app.download.task.ImageLoader imageLoader = app.download.task.ImageLoader.getInstance();
            imageLoader.displayImage(uri.toString(), noImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 把地址上的图片取来显示在 view 里；listener 不为 null 时也把取图结果交给它 */
    public void getPreFetchBitmap(String url, NovelContainerImageView view, ImageLoadListener listener) {
        // With a null view nothing happens, and the listener is not called either. The listener is
        // fed by a separate load that uses the view's context.
        if (view != null) {
            view.setImageUrl(url);
            if (listener != null) {
                load(view.getContext(), url, listener);
            }
        }
    }
}
