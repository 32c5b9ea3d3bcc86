/*
 * Handles click and show events from the large start-read button on the book detail page. Each
 * event needs a non-null bundle and readBook, and both report a "detail_read" event through
 * NovelShelfUtils.reportFavorite. A click, after a 500 ms fast-click check, then opens the reader
 * straight from readBook.extraInfo when that is non-empty. Otherwise it copies readBook fields
 * into a new BookSummary and opens that instead.
 */
package app.novel.bookdetail.startread;

import android.text.TextUtils;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop;

import app.novel.data.BookBundle;
import app.novel.data.BookSummary;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;

public class StartReadListener implements NovelBookDetailStartReadViewLargeExitTop.ExitTopListener {
    @Override
    public void onReadClick(BookBundle bookBundle) {
        // A true result from isFastClick(500) ends handling, so a double tap cannot report twice
        // or open the reader twice.
        if (app.novel.util.AdHelper.isFastClick(500)) {
            return;
        }
        // With a null bundle or readBook the click is ignored, with no report and no navigation.
        if (bookBundle != null && bookBundle.readBook != null) {
            // The click is reported before navigation, so it is logged whichever open path runs
            // below.
            NovelShelfUtils.reportFavorite(
                    bookBundle.readBook.metaSource,
                    "click",
                    "detail",
                    "detail_read",
                    bookBundle.from,
                    bookBundle.readBook.metaVolume,
                    String.valueOf(bookBundle.hasMore),
                    bookBundle.bundleName);
            // A non-empty extraInfo takes priority; only when it is null or "" does the
            // summary-based open path run.
            if (!TextUtils.isEmpty(bookBundle.readBook.extraInfo)) {
                NovelUtils.openReader(bookBundle.readBook.extraInfo);
            } else {
                // Same field mapping as RemoveAdListener: author from name, title from metaSeries,
                // lastChapter from metaUrl, extraInfo from extraData.
                BookSummary summary = new BookSummary();
                summary.author = bookBundle.readBook.name;
                summary.title = bookBundle.readBook.metaSeries;
                summary.lastChapter = bookBundle.readBook.metaUrl;
                boolean onShelf = bookBundle.readBook.onShelf;
                String publisher = bookBundle.readBook.metaPublisher;
                summary.volumeId = bookBundle.readBook.metaVolume;
                summary.extraInfo = bookBundle.readBook.extraData;
                boolean finished = bookBundle.readBook.metaFinished;
                String update = bookBundle.readBook.metaUpdate;
                summary.rank = bookBundle.readBook.metaRank;
                String source = bookBundle.readBook.metaSource;
                String bookType = bookBundle.readBook.bookType;
                summary.isTts = bookBundle.readBook.types;
                summary.summary = bookBundle.readBook.summaryText;
                NovelShelfUtils.openBookSummary(summary);
            }
        }
    }
    
    @Override
    public void reportReadShow(BookBundle bookBundle) {
        // Mirrors the click guard, so shows and clicks are reported under the same null
        // conditions.
        if (bookBundle != null && bookBundle.readBook != null) {
            NovelShelfUtils.reportFavorite(
                    bookBundle.readBook.metaSource,
                    "show",
                    "detail",
                    "detail_read",
                    bookBundle.from,
                    bookBundle.readBook.metaVolume,
                    String.valueOf(bookBundle.hasMore),
                    bookBundle.bundleName);
        }
    }
}
