/*
 * Runs after a shelf write completes. For a book with siteId 2 that is not in the recommended
 * list, it tries to sync the stored record to the shelf. It re-reads the book by gid through the
 * dao and asks for login when no token exists. It adds the record to the local shelf cache when
 * the sync call reports failure.
 */
package app.searchbox.download;

import app.novel.util.AdHelper;
import android.text.TextUtils;

import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;
import app.novel.reader.util.NovelUtils;
import app.novel.reader.shelf.cache.store.ShelfCacheHolder;
import app.novel.shelf3.ShelfTipManager;
import novel.shelf.sync.BookShelfSync;
import novel.shelf.sync.SyncCallback;

public class ShelfAddTask implements WriteCallback {
    public final SearchBoxDownloadDao dao;
    public final OnlineBookInfo book;
    public final boolean addIfAbsent;

    public ShelfAddTask(SearchBoxDownloadDao downloadDao, OnlineBookInfo onlineBookInfo, boolean isAddOldBook) {
        dao = downloadDao;
        book = onlineBookInfo;
        addIfAbsent = isAddOldBook;
    }

    @Override
    public void onComplete() {
        // 该书是否在推荐列表中
        boolean isRecommended = ShelfTipManager.getInstance().isRecommended(book.gid);
        // addIfAbsent comes from the constructor's isAddOldBook flag, and when it is false nothing
        // happens.
        if (addIfAbsent && !isRecommended && book.siteId == 2) {
            BuyChapterDetailBase mBook = dao.findByGid(book.gid);
            if (mBook != null) {
                if (TextUtils.isEmpty(NovelUtils.getLoginToken())) {
                    AdHelper.ensureLogin();
                } else {
                    boolean success = BookShelfSync.runSyncTask(mBook, new SyncCallback(true, mBook), "");
                    if (!success) {
                        ShelfCacheHolder.shelfCache.addBook(mBook);
                    }
                }
            }
        }
    }
}
