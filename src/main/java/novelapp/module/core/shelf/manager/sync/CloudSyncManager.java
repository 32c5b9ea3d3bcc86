package novelapp.module.core.shelf.manager.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ad.feed.model.BuyChapterDetailBase;
import app.net.callback.ResultCallback;
import app.novel.reader.util.NovelUtils;
import app.searchbox.download.SearchBoxDownloadDao;
import novel.shelf.sync.BookShelfSync;

/**
 * Sends books added to the shelf on this device to the cloud shelf. A caller marks the start of a
 * change with prepareSync and hands the added gids to syncAddedBooks; only a signed-in user's
 * books are sent, and only when a change was prepared.
 */
public final class CloudSyncManager {

    private static volatile CloudSyncManager sInstance;

    /** True between prepareSync and the next syncAddedBooks. */
    public boolean syncPrepared;

    public static CloudSyncManager getInstance() {
        if (sInstance == null) {
            synchronized (CloudSyncManager.class) {
                if (sInstance == null) {
                    sInstance = new CloudSyncManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void prepareSync() {
        syncPrepared = true;
    }

    /**
     * Looks up each gid's stored record and starts one cloud sync task for all of them. An empty
     * list, a missing user or no prepared change sends nothing; the prepared mark is cleared
     * either way.
     */
    public synchronized void syncAddedBooks(List<String> gids) {
        boolean prepared = syncPrepared;
        syncPrepared = false;
        if (!prepared || gids == null || gids.isEmpty()) {
            return;
        }
        String userId = NovelUtils.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        List<BuyChapterDetailBase> books = new ArrayList<>();
        for (String gid : gids) {
            BuyChapterDetailBase book = SearchBoxDownloadDao.getInstance().getBookByGid(gid);
            if (book != null) {
                books.add(book);
            }
        }
        if (books.isEmpty()) {
            return;
        }
        BookShelfSync.runSyncTaskForList(books, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BookShelfSync.decrementPendingCount();
            }

            @Override
            public void onFailure() {
                BookShelfSync.decrementPendingCount();
            }
        }, userId);
    }
}
