/*
 * On notification, refreshes the download adapter's view and the activity header.
 */
package app.novel.ui.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.download.data.NovelDownloadDataManager;

public class DownloadRefreshCallback implements AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.DisplayInfo.DoneCallback {
    public final NovelDownloadListActivity activity;

    public DownloadRefreshCallback(NovelDownloadListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onInit(Object event) {
        // The event payload is unused. The refresh is skipped when the adapter is null, the
        // activity is finishing, or the shared totalChapters list is null or empty.
        if (NovelDownloadListActivity.getDownloadAdapter(this.activity) != null && !this.activity.isFinishing() && NovelDownloadDataManager.totalChapters != null && NovelDownloadDataManager.totalChapters.size() > 0) {
            NovelDownloadListActivity.getDownloadAdapter(this.activity).refreshView();
            this.activity.updateHeaderOnScroll();
        }
    }
}
