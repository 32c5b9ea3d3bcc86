package app.novel.bookdetail.startread;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

import app.common.util.text.StringConcatUtils;
import app.novel.ad.DownloadDispatcher;
import app.novel.base.runtime.NovelRuntime;
import app.novel.bookdetail.task.ShelfTask;
import app.novel.data.BookBundle;
import app.novel.reader2.BookShelfManager;
import app.novel.reader2.NovelLog;
import app.novel.shelf.BookShelfGuideHelper;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdUrlBuilder;
import app.reader.bridge.BookInfo;

/**
 * Drives the add-to-shelf button on the book detail page. It reports show and click events, then
 * either opens the bookshelf tab or adds the book and notifies the listener.
 */
public class AddToShelfListener implements NovelBookDetailAddToShelfViewLarge.ShelfListener {
    public BookDetailListener listener;
    
    public void reportShelfShow(BookBundle bookBundle) {
        if (bookBundle != null && bookBundle.extraBook != null) {
            BookShelfManager shelfManager = BookShelfManager.getInstance(NovelRuntime.getAppContext());
            String bookId = bookBundle.extraBook.metaVolume;
            // gid stays 0 when metaVolume is empty or not a number. A parse failure is only
            // logged, and the shelf lookup then runs with 0.
            long gid = 0L;
            if (!TextUtils.isEmpty(bookId)) {
                try {
                    gid = Long.valueOf(bookId);
                } catch (Exception e) {
                    NovelLog.error(e);
                }
            }
            // The show event takes its label from the shelf manager lookup. The click event uses
            // the extraBook.onShelf flag instead.
            boolean onShelf = shelfManager.isOnShelf(gid);
            NovelShelfUtils.reportEvent(
                    bookBundle.extraBook.metaSource,
                    "show",
                    "detail",
                    onShelf ? "detail_goToShelf" : "detail_add",
                    bookBundle.from,
                    bookBundle.extraBook.metaVolume,
                    bookBundle.hasMore,
                    bookBundle.bundleName);
        }
    }
    
    @Override
    public void onShelfButtonClick(BookBundle bookBundle) {
        // Drops taps that isFastClick(500) treats as repeats, so one tap cannot queue a second
        // download.
        if (AdUrlBuilder.AdHelper.isFastClick(500)) {
            return;
        }
        // metaVolume becomes the book id, so an empty value skips everything, including the click
        // report.
        if (bookBundle != null && bookBundle.extraBook != null && !TextUtils.isEmpty(bookBundle.extraBook.metaVolume)) {
            NovelShelfUtils.reportEvent(
                    bookBundle.extraBook.metaSource,
                    "click",
                    "detail",
                    bookBundle.extraBook.onShelf ? "detail_goToShelf" : "detail_add",
                    bookBundle.from,
                    bookBundle.extraBook.metaVolume,
                    bookBundle.hasMore,
                    bookBundle.bundleName);
            
            // notFromFeed is false only for the four feed sources below. An empty or any other
            // from value leaves it true, and it is passed to the shelf guide.
            boolean notFromFeed = TextUtils.isEmpty(bookBundle.from) ? true : false;
            if (!notFromFeed) {
                if ("feedtabnovel".equals(bookBundle.from)
                        || "feednovelna_shelf".equals(bookBundle.from)
                        || "feednovelna_top".equals(bookBundle.from)
                        || "feednovelna_tuijian".equals(bookBundle.from)) {
                    notFromFeed = false;
                } else {
                    notFromFeed = true;
                }
            }
            
            // A book already on the shelf opens the bookshelf tab instead of being added again.
            if (bookBundle.extraBook.onShelf) {
                NovelHomeActivity.openTab(NovelRuntime.getAppContext(), "detail", NovelHomeActivity.Tab.BOOKSHELF);
            } else {
                BookInfo bookInfo = new BookInfo();
                bookInfo.bookId = bookBundle.extraBook.metaVolume;
                bookInfo.bookName = bookBundle.extraBook.name;
                // Concatenating with "" yields metaRank in string form.
                bookInfo.rankText = StringConcatUtils.concat(new StringBuilder(), bookBundle.extraBook.metaRank, "");
                // bookType is 1 when bundleName is empty or "1", otherwise 2. For example,
                // bundleName "3" gives 2.
                int bookType = 1;
                if (!TextUtils.isEmpty(bookBundle.bundleName) && !"1".equals(bookBundle.bundleName)) {
                    bookType = 2;
                }
                DownloadDispatcher.Tasks.Queue.Worker.startDownload(bookInfo, bookType);
                BookShelfGuideHelper.showBookShelfGuide(notFromFeed);
                NovelShelfUtils.startShelfTask(new ShelfTask());
                
                // The listener is optional. It is notified only on the add path, not when the
                // shelf tab is opened.
                if (listener != null) {
                    listener.onShelfChanged();
                }
                
            }
        }
    }
    
    public AddToShelfListener(BookDetailListener listener) {
        this.listener = listener;
    }
}
