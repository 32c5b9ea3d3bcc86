package app.novel.ui.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.download.list.adapter.NovelDownloadListAdapter;

/**
 * Queued when the buy dialog fails: nothing was bought, so the chapter list redraws its check
 * states as they stand. Does nothing once the activity is finishing or before its adapter exists.
 */
public class RefreshRunnable implements Runnable {
    public final DownloadCallback owner;

    public RefreshRunnable(DownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NovelDownloadListActivity activity = owner.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        NovelDownloadListAdapter adapter = NovelDownloadListActivity.getDownloadAdapter(activity);
        if (adapter == null) {
            return;
        }
        adapter.refreshCheckState();
        adapter.refreshView();
    }
}
