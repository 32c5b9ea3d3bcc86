/*
 * Runs once a write finishes: when enabled and given a non-empty item list, it starts cloud sync
 * and tries to sync those items to the book shelf.
 */
package app.searchbox.download;

import java.util.List;

public class TipAlertCheckTask implements WriteCallback {

    public final boolean enabled;
    public final List items;

    public TipAlertCheckTask(SearchBoxDownloadDao dao, boolean enabled, List items) {
        this.enabled = enabled;
        this.items = items;
    }

    @Override
    public void onComplete() {
        if (!this.enabled) return;

        if (items != null && !items.isEmpty()) {

            if (this.items != null && !this.items.isEmpty()) {
                app.novel.util.AdHelper.initCloudSync();
                app.net.callback.ResultCallback<String> shelfQuery = novel.shelf.sync.BookShelfSync.createShelfQuery(this.items, false);
                // When runSyncTaskForList returns false, the items are saved to the shelf cache
                // instead.
                if (!novel.shelf.sync.BookShelfSync.runSyncTaskForList(this.items, shelfQuery, "")) {
                    app.novel.reader.shelf.cache.store.ShelfCacheHolder.shelfCache.saveItems(this.items);
                }
            }

        }

    }
}
