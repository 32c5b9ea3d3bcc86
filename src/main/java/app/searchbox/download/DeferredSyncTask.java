/*
 * Acts as a write callback that, once a write completes, starts a bookshelf sync for the held book
 * and falls back to the shelf cache when that sync does not start.
 */
package app.searchbox.download;

import app.novel.util.AdHelper;
import ad.feed.model.OnlineBookInfo;
import app.novel.reader.shelf.cache.store.ShelfCacheHolder;
import novel.shelf.sync.BookShelfSync;
import novel.shelf.sync.SyncCallback;

public class DeferredSyncTask implements WriteCallback {

    public final OnlineBookInfo session;
    public final boolean active;

    public DeferredSyncTask(SearchBoxDownloadDao dao, boolean active, OnlineBookInfo session) {
        this.active = active;
        this.session = session;
    }

    @Override
    public void onComplete() {
        // Inactive tasks and a null book do nothing, so neither sync nor caching happens.
        if (active && session != null) {
            AdHelper.initCloudSync();
            // Cache the book locally when the sync task could not be started.
            if (!BookShelfSync.runSyncTask(session, new SyncCallback(false, session), "")) {
                ShelfCacheHolder.INSTANCE.put(session);
            }
        }
    }
}
