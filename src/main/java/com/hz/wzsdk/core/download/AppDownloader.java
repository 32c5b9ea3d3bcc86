/*
 * Singleton front for FileDownloader's global instance that starts, pauses and tunes DownloadApp
 * downloads. init must run first, at application creation; it commits a limit of five network
 * threads. download tags each task with its DownloadApp so that AppDownloadListener can read the
 * record back.
 */
package com.hz.wzsdk.core.download;

import android.app.Application;

import com.hz.wzsdk.core.db.download.DownloadApp;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

public class AppDownloader {
    private AppDownloader() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final AppDownloader INSTANCE = new AppDownloader();
    }

    public static AppDownloader getInstance() {
        return AppDownloader.InstanceHolder.INSTANCE;
    }

    public void setTaskTag(int id, String tag) {
        FileDownloader.getImpl().clear(id, tag);
    }

    public void pauseAll() {
        FileDownloader.getImpl().pauseAll();
    }

    /**
     * Pauses the task with the given download id.
     */
    public void pauseTask(int id) {
        FileDownloader.getImpl().pause(id);
    }

    public void setMaxParallel(int count) {
        FileDownloader.getImpl().setMaxNetworkThreadCount(count);
    }

    public void init(Application app) {
        DownloadMgrInitialParams.InitCustomMaker initCustomMaker = FileDownloader.setupOnApplicationOnCreate(app);
        initCustomMaker.maxNetworkThreadCount(5);
        initCustomMaker.commit();
    }

    public void download(DownloadApp app, AppDownloadListener callback) {
        // The task saves to the record's path, retries up to three times and is queued under the
        // listener instead of starting alone.
        FileDownloader.getImpl().create(app.getAppDownUrl())
                .setPath(app.getAppPath())
                .setTag(app)
                .setListener(callback)
                .setCallbackProgressMinInterval(500)
                .setAutoRetryTimes(3)
                .asInQueueTask()
                .enqueue();
        // Passing false to start runs the listener's queue in parallel, bounded by the thread
        // count from init or setMaxParallel.
        FileDownloader.getImpl().start(callback, false);
    }
}
