/*
 * A background task that counts finished downloads, decides whether to read a preset book, checks
 * whether the cached shelf string is empty, and then starts BookShelfSync.syncShelf with two
 * callbacks and the book id. All inputs are read fresh on each run, from the download DAO,
 * preferences and FloatGuideView.cachedGid.
 */
package app.update.check;

import android.text.TextUtils;

import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import novel.shelf.sync.BookShelfSync;
import app.novel.reader.NovelPrefs;
import ad.feed.model.OnlineBookInfo;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.guide.listeners.FloatGuideView;
import app.novel.shelf.NovelShelfUtils;
import app.novel.jsbridge.NovelSkinUtils;

import java.util.ArrayList;

public final class UpdateCheckTask implements Runnable {
    public final String bookId;

    public UpdateCheckTask(final String bookId) {
        this.bookId = bookId;
    }

    @Override
    public void run() {

        ArrayList<OnlineBookInfo> downloads = SearchBoxDownloadDao.getInstance().queryAllBooks();
        ArrayList downloaded = new ArrayList<>();
        // Keeps only downloads with status 1; readPresetBook below is true only with no preset
        // novel and either zero such books or exactly one whose gid equals a positive cachedGid.
        // Example: two finished books give false.
        for (OnlineBookInfo download : downloads) {
            if (download.downloadStatus == 1) {
                downloaded.add(download);
            }
        }
        // 没有已完成的书籍，或唯一一本就是当前引导书籍，且没有预置书籍时为 true
        final boolean readPresetBook = 1 < downloaded.size()
                || (1 == downloaded.size() && !(0 < FloatGuideView.cachedGid
                && FloatGuideView.cachedGid == ((OnlineBookInfo) (downloaded.get(0))).gid)) || NovelPrefs.hasPresetNovel() ?
                false : true;

        // True when the shelf cache entry is missing or empty, since the default read is "".
        final boolean fromFixedQueue = TextUtils.isEmpty(NovelSpHelper.getPrefs("NOVEL_SP_BOOK_SHELF").getString(
                NovelShelfUtils.getShelfCacheKey(), ""));

        // Both callbacks get fromFixedQueue, which is also passed on to syncShelf along with
        // readPresetBook and bookId.
        BookShelfSync.syncShelf(NovelSkinUtils.getAppContext(),
                new OfflineRefreshCallback(fromFixedQueue), new ShelfRefreshCallback(fromFixedQueue),
                readPresetBook, fromFixedQueue, bookId);
    }
}
