/*
 * Runnable that records a book in either the download store or the bookshelf, depending on the
 * entry's status. When status is 4, it looks up a download record by text id, taking the reader's
 * current extraInfo over the entry's own txtId, and queues the reader's book info only if no
 * record exists. Any other status builds a new OnlineBookInfo from the entry and saves it to the
 * bookshelf.
 */
package app.novel.guide.listeners;

import app.reader.bridge.BookInfo;
import app.novel.reader2.BookShelfManager;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.reader.ReaderManager;
import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;
import app.novel.jsbridge.NovelSkinUtils;

public class DeferredLoadTask implements Runnable {
    public final BookInfo entry;
    /**
     * Despite the name, this value is copied into the saved book's gid in the non-4 branch.
     */
    public final long delay;

    public DeferredLoadTask(NovelFollowManager manager, BookInfo entry, long delay) {
        this.entry = entry;
        this.delay = delay;
    }


    @Override
    public void run() {

        // A null entry makes the task do nothing.
        if (entry == null) return;

        if (entry.status == 4) {
            OnlineBookInfo onlineBookInfo = ReaderManager.getInstance().readerParams;
            String txtId = onlineBookInfo != null ?
                    onlineBookInfo.extraInfo :
                    entry.txtId;
            BuyChapterDetailBase readerParams = SearchBoxDownloadDao.getInstance()
                    .findByTxtId(txtId);
            if (readerParams == null) {
                // If the reader has no current params, nothing is added even when no record was
                // found.
                if (onlineBookInfo != null) {
                    SearchBoxDownloadDao.getInstance().addBookAsync(onlineBookInfo);
                }

            }
        } else {
            OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
            onlineBookInfo.gid = delay;
            onlineBookInfo.novelName = entry.name;
            // Every book saved from this branch gets downloadId -1 and type 2.
            onlineBookInfo.downloadId = -1;
            onlineBookInfo.type = 2;
            onlineBookInfo.novelSrc = entry.source;
            BookShelfManager.getInstance(NovelSkinUtils.getContext()).saveBook(onlineBookInfo, true);
        }
    }
}
