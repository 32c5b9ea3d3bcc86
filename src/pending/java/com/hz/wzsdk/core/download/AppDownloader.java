package com.hz.wzsdk.core.download;

import android.app.Application;

import com.hz.wzsdk.core.db.download.DownloadApp;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

/**
 * Holder class creates the single instance on the first getInstance call; JVM class initialization
 * guarantees that happens once, even across threads.
 */
public class AppDownloader {
    private AppDownloader() {
    }

    private static class InstanceHolder {
        private static final AppDownloader INSTANCE = new AppDownloader();
    }

    public static AppDownloader getInstance() {
        return AppDownloader.InstanceHolder.INSTANCE;
    }

    public void setTaskTag(int id, String tag) {
        FileDownloader.sXgrUĉsXgrUࡧĉ().AAADyăAAADyݴă(id, tag);
    }

    public void pauseAll() {
        FileDownloader.sXgrUĉsXgrUࡧĉ().dzGsqĦdzGsq७Ħ();
    }

    public void setMaxParallel(int count) {
        FileDownloader.sXgrUĉsXgrUࡧĉ().Cpqq5ģCpqq5ࠒģ(count);
    }

    public void init(Application app) {
        DownloadMgrInitialParams.InitCustomMaker initCustomMaker = FileDownloader.exJXAĳexJXAˡĳ(app);
        initCustomMaker.sXgrUĉsXgrUࡧĉ(5);
        initCustomMaker.ERbZOsāERbZOsޡā();
    }

    /**
     * callback's DownloadCallback is read on every event, so it can be set before or after this
     * call.
     */
    public void download(DownloadApp app, AppDownloadListener callback) {
        FileDownloader.sXgrUĉsXgrUࡧĉ().ILeO7NąILeO7N༷ą(app.getAppDownUrl())
                .ru8hKőru8hKྷő(app.getAppPath())
                .rg2zuırg2zuΓı(app)
                .S7BsjŋS7Bsjྶŋ(callback)
                .u52uRĻu52uRोĻ(500)
                .dzGsqĦdzGsq७Ħ(3)
                .mvT00ėmvT00ݝė()
                .ERbZOsāERbZOsޡā();
        FileDownloader.sXgrUĉsXgrUࡧĉ().XVFprĶXVFpr͍Ķ(callback, false);
    }
}
