/*
 * Starts the activity's download once the owning DownloadCallback delivers a non-null
 * MultiDownloadBuyInfo. A null item does nothing.
 */
package app.novel.ui.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import ad.feed.model.MultiDownloadBuyInfo;

public class ItemUpdateRunnable implements Runnable {
    public final DownloadCallback owner;
    public final MultiDownloadBuyInfo item;

    public ItemUpdateRunnable(DownloadCallback owner, MultiDownloadBuyInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        if (item == null) {
            return;
        }
        NovelDownloadListActivity.triggerStartDownload(owner.activity);
    }
}
