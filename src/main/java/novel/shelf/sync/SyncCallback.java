/*
 * Handles the outcome of one shelf cloud sync request. Each outcome decrements BookShelfSync's
 * pending count once. On failure, when networkError is set or a user id exists, the error is
 * logged and chapterDetail is removed from the shelf cache.
 */
package novel.shelf.sync;

import android.text.TextUtils;

import app.novel.reader2.NovelLog;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.BuyChapterDetailBase;
import app.net.callback.ResultCallback;
import app.novel.reader.shelf.cache.store.ShelfCacheHolder;

/**
 * Callback for a shelf cloud sync request.
 * On failure the chapter detail is handed back to the shelf cache.
 */
public final class SyncCallback implements ResultCallback<String> {

    public final boolean networkError;

    public final BuyChapterDetailBase chapterDetail;

    public SyncCallback(boolean errorFlag, BuyChapterDetailBase detail) {
        this.networkError = errorFlag;
        this.chapterDetail = detail;
    }

    @Override
    public void onFailure() {
        // The count drops before the branch, so every failure is counted whether or not the cache
        // changes.
        BookShelfSync.decrementPendingCount();
        // With the flag false and no user id, the shelf cache is left as it was.
        if (networkError || !TextUtils.isEmpty(NovelUtils.getUserId())) {
            NovelLog.logErrorTagged("NovelCloudSync", "Network error!");

            ShelfCacheHolder.shelfCache.remove(chapterDetail);
        }
    }

    @Override
    public void onSuccess(String response) {
        BookShelfSync.decrementPendingCount();
        NovelLog.logDebugTagged("NovelCloudSync", "handle Response");
    }
}
