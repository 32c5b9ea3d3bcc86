/*
 * Handles a request result by posting follow-up work through NovelShelfUtils. Success passes the
 * MultiDownloadBuyInfo to an ItemUpdateRunnable, and failure posts a RefreshRunnable.
 */
package app.novel.ui.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import ad.feed.model.MultiDownloadBuyInfo;
import app.novel.shelf.NovelShelfUtils;

public class DownloadCallback implements app.net.callback.ResultCallback {
    public final NovelDownloadListActivity activity;

    @Override
    public void onSuccess(Object o) {
        // The cast requires the result to be a MultiDownloadBuyInfo; any other type throws
        // ClassCastException here.
        MultiDownloadBuyInfo i = (MultiDownloadBuyInfo) o;
        NovelShelfUtils.post(new ItemUpdateRunnable(this, i));
    }

    public DownloadCallback(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        NovelShelfUtils.post(new RefreshRunnable(this));
    }
}
