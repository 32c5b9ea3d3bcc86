/*
 * Image view with two loading paths. loadUrl and loadRequest wrap a URL in a request and reach
 * loadImage, which shows an optional placeholder, cancels this view's previous task and runs a new
 * ImageLoadTask on a pool shared by all instances. The task's listener gets this view and the
 * failure resource. displayUrl instead hands the URL to the Universal Image Loader singleton with
 * disk caching on. Detaching from the window cancels any pending task.
 */
package com.baidu.searchbox.novel.base.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.AdTemplateView.UrlImageRequest.DiskImageCache;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.AdTemplateView.UrlImageRequest.ImageLoadListener;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.AdTemplateView.UrlImageRequest.ImageLoadTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.imageutil.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SmartImageView extends ImageView {

    /**
     * Three core threads, at most five, and idle extras are kept for two seconds. Because the
     * queue is unbounded, tasks beyond the three core threads wait in the queue.
     */
    public static ExecutorService threadPool = new ThreadPoolExecutor(
            3, 5, 2000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()
    );
    /**
     * The one task this view is tracking. It is replaced on each loadImage and cleared on detach.
     */
    public ImageLoadTask currentTask;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadUrl(String url) {
        loadRequest(new DiskImageCache(url));
    }

    public void loadRequest(DiskImageCache req) {
        loadImage(req, null, null);
    }

    public void loadImage(DiskImageCache req, Integer failResId, Integer loadingResId) {

        // The placeholder is set before any loading starts; null means the current image stays
        // until the task reports back.
        if (loadingResId != null) {
            setImageResource(loadingResId);
        }

        // Sets the task's cancelled flag and also cancels its loader before the reference is
        // dropped, so only the newest request stays tracked.
        if (currentTask != null) {
            currentTask.cancelled = true;
            currentTask.loader.cancel(true);
            currentTask = null;
        }

        currentTask = new ImageLoadTask(getContext(), req);
        currentTask.listener = new ImageLoadListener(this, failResId);
        threadPool.execute(currentTask);
    }

    public void displayUrl(String url) {

        DisplayOptions options = new DisplayOptions();
        // Disk caching is the only option set before the options are turned into a builder.
        options.cacheOnDisk = true;
        ImageLoader.getInstance().displayImage(url, this, options.newBuilder());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Same cancel sequence as in loadImage, so a detached view no longer holds a pending task.
        if (currentTask != null) {
            currentTask.cancelled = true;
            currentTask.loader.cancel(true);
            currentTask = null;
        }
    }
}
