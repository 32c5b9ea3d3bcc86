/*
 * Receives download process events for NovelDownloadListActivity through the DoneCallback
 * interface, casting the payload and logging a debug line under the activity's tag.
 */
package app.novel.ui.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.reader2.NovelLog;

public class DownloadProcessEventCallback implements AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.DisplayInfo.DoneCallback {
    public final NovelDownloadListActivity activity;

    public DownloadProcessEventCallback(NovelDownloadListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onInit(Object event) {
        // A payload of any other type throws ClassCastException here, before the log line.
        AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.DisplayInfo.DownloadProcessEvent event2 = (AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.DisplayInfo.DownloadProcessEvent)event;
        NovelLog.logDebugTagged(NovelDownloadListActivity.TAG, "NovelDownloadProcessEvent");
        throw null;
    }
}
