/*
 * Handles the outcome of a shelf sync. Both paths decrement BookShelfSync's pending count. On
 * failure, the items are handed back to the shelf cache for another sync when the failure was a
 * network error or a user id is present.
 */
package novel.shelf.sync;

import android.text.TextUtils;

import java.util.List;

import app.novel.reader.shelf.cache.store.ShelfCacheHolder;
import app.novel.reader2.NovelLog;
import app.novel.reader.util.NovelUtils;
import app.net.callback.ResultCallback;

public final class NovelSyncCallback implements ResultCallback<String> {

    public final boolean networkError;
    public final List items;

    public NovelSyncCallback(boolean networkError, List items) {
        this.networkError = networkError;
        this.items = items;
    }

    @Override
    public void onFailure() {
        BookShelfSync.decrementPendingCount();
        // For example, networkError false with a null or empty uid skips both the log and the
        // resync. Either condition alone is enough to trigger them.
        if (this.networkError || !TextUtils.isEmpty(NovelUtils.getCurrentUid())) {
            NovelLog.logErrorTagged("NovelCloudSync", "Network error!");
            ShelfCacheHolder.shelfCache.syncItems(this.items);
        }
    }

    @Override
    public void onSuccess(String result) {
        String str = result;
        BookShelfSync.decrementPendingCount();
        NovelLog.logDebugTagged("NovelCloudSync", "handle Response");
    }
}
