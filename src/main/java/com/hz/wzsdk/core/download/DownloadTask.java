/*
 * Pairs a DownloadApp with its listener and starts the download as soon as it is constructed.
 */
package com.hz.wzsdk.core.download;

import com.hz.wzsdk.core.db.download.DownloadApp;

public class DownloadTask {

    private DownloadApp app;
    private AppDownloadListener downloader;

    public DownloadTask(DownloadApp app) {
        this(app, null);
    }


    public DownloadTask(DownloadApp app, DownloadCallback callback) {

        this.app = app;
        downloader = new AppDownloadListener();
        downloader.setCallback(callback);
        // A null app never reaches AppDownloader; the listener is told of the error at once, with
        // no task.
        if (this.app == null) {
            downloader.error(null, new Throwable("下载数据为空"));
        } else {
            AppDownloader.getInstance().download(app, downloader);
        }


    }

    public DownloadApp getApp() {
        return app;
    }
}
