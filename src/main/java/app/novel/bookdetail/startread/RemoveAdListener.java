/*
 * Handles click and show events from the small remove-ad view on the book detail page. Each event
 * first needs a non-null bundle and adBook, and then splits on adBook.metaAuthor. When it equals
 * "2", a click copies readBook into a BookSummary, reports a tracker click and opens a detail
 * page, while a show only reports a tracker show. Otherwise a click with a non-empty buyUrl
 * reports a "detail_buyadfree" click and posts AdFreeRunnable to a Handler, and a show reports
 * "detail_adfree".
 */
package app.novel.bookdetail.startread;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall;

import org.json.JSONObject;

import app.novel.ad.DownloadDispatcher;
import app.novel.data.BookBundle;
import app.novel.data.BookSummary;
import app.novel.shelf.NovelShelfUtils;
import app.reader.tts.TtsReaderTracker;

public class RemoveAdListener implements NovelBookDetailRemoveAdViewSmall.RemoveAdViewListener {
    @Override
    public void onRemoveAdClick(BookBundle bookBundle) {
        // A true result from isFastClick(500) ends handling, so a quick second tap cannot open a
        // page or post the runnable twice.
        if (app.novel.util.AdHelper.isFastClick(500)) {
            return;
        }
        // This branch returns even when readBook is null, so a "2" book never reaches the buy-URL
        // path below.
        if (bookBundle != null && bookBundle.adBook != null && "2".equals(bookBundle.adBook.metaAuthor)) {
            if (bookBundle.readBook != null) {
                // Fields map across names: title comes from metaSeries and author from name, the
                // same mapping StartReadListener uses.
                BookSummary summary = new BookSummary();
                summary.title = bookBundle.readBook.metaSeries;
                summary.author = bookBundle.readBook.name;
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
                // fromaction is read from the JSON text in types; a parse or tracker exception is
                // swallowed so the detail page still opens.
                try {
                    String fromAc = new JSONObject(summary.isTts).optString("fromaction");
                    TtsReaderTracker.getInstance().reportDetailClick(fromAc, bookBundle.readBook.metaVolume);
                } catch (Exception ignored) {
                }
                
                DownloadDispatcher.Tasks.Queue.Worker.openDetail(summary, "xiangqingye");
            }
            return;
        }
        // An empty or null buyUrl means nothing happens on click, not even the report.
        if (bookBundle != null && bookBundle.adBook != null && !TextUtils.isEmpty(bookBundle.adBook.buyUrl)) {
            // Arguments run source, action, page, element, entry point, volume id, hasMore as
            // text, then bundle name.
            NovelShelfUtils.reportFavorite(
                    bookBundle.adBook.metaSource,
                    "click",
                    "detail",
                    "detail_buyadfree",
                    bookBundle.from,
                    bookBundle.adBook.metaVolume,
                    String.valueOf(bookBundle.hasMore),
                    bookBundle.bundleName);
            // new Handler() uses the calling thread's Looper, so the guide activity starts on a
            // later pass of that loop, after this callback returns.
            new Handler().post(new AdFreeRunnable(this));
        }
    }
    
    @Override
    public void onRemoveAdShow(BookBundle bookBundle) {
        if (bookBundle != null && bookBundle.adBook != null) {
            if (bookBundle.adBook != null && "2".equals(bookBundle.adBook.metaAuthor)) {
                try {
                    // Parse or tracker exceptions are swallowed so a show event never throws out
                    // of the view callback.
                    String fromAc = new JSONObject(bookBundle.readBook.types).optString("fromaction");
                    TtsReaderTracker.getInstance().reportDetailShow(fromAc, bookBundle.readBook.metaVolume);
                } catch (Exception ignored) {
                }
            } else {
                NovelShelfUtils.reportFavorite(
                        bookBundle.adBook.metaSource,
                        "show",
                        "detail",
                        "detail_adfree",
                        bookBundle.from,
                        bookBundle.adBook.metaVolume,
                        String.valueOf(bookBundle.hasMore),
                        bookBundle.bundleName);
            }
        }
    }
}
