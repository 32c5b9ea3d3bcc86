/*
 * Handles the large start-read button on the book detail page. Showing the button only logs an
 * exposure. A click is throttled, logged, and then opens the book, either by its gid or, when
 * there is none, from a summary built out of the book's meta fields.
 */
package app.novel.bookdetail.startread;

import android.text.TextUtils;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge;

import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.jsbridge.NovelSkinUtils;

import app.novel.data.BookBundle;
import app.novel.data.BookSummary;

/**
 * 开始阅读点击监听
 *
 */
public class StartReadStatsListener implements NovelBookDetailStartReadViewLarge.StartReadListener {

    /**
     * 开始阅读按钮点击事件
     *
     * @param book 书籍数据
     */
    @Override
    public void onStartReadClick(BookBundle book) {
        // Clicks caught by the 500 ms throttle are dropped before any logging, so a double tap
        // neither reports nor opens twice.
        if (NovelSkinUtils.isFastClick(500L)) {
            // 快速点击时忽略
            return;
        }

        // Every later step reads readBook, so a missing bundle or readBook ends the click with
        // nothing logged.
        if (book == null || book.readBook == null) {
            return;
        }

        // 点击行为打点
        NovelShelfUtils.reportFavorite(book.readBook.metaSource, "click", "detail",
                "detail_read", book.from, book.readBook.metaVolume,
                String.valueOf(book.hasMore), book.bundleName);

        // A null or empty gid cannot be fetched by id, so the summary is built from meta fields
        // instead.
        if (TextUtils.isEmpty(book.readBook.gid)) {
            // 没有bookId时 用meta构造书籍信息
            BookSummary summary = new BookSummary();
            summary.author = book.readBook.metaAuthor;
            summary.title = book.readBook.metaSeries;
            summary.lastChapter = book.readBook.metaUrl;
            summary.coverUrl = book.readBook.metaVolume;
            summary.extraInfo = book.readBook.extraData;
            summary.rank = book.readBook.metaRank;
            summary.summary = book.readBook.summaryText;
            summary.updateTime = book.readBook.metaRating;

            NovelShelfUtils.openBookSummary(summary);
            return;
        }

        // With a gid present, the meta fields are ignored and book info is requested by that id.
        NovelUtils.fetchBookInfo(book.readBook.gid);
    }

    /**
     * 开始阅读按钮出现打点
     *
     * @param book 书籍数据
     */
    @Override
    public void onStartReadShow(BookBundle book) {
        if (book == null || book.readBook == null) {
            return;
        }
        // Same parameters as the click log except the action, and no throttle applies.
        NovelShelfUtils.reportFavorite(book.readBook.metaSource, "show", "detail",
                "detail_read", book.from, book.readBook.metaVolume,
                String.valueOf(book.hasMore), book.bundleName);
    }
}
