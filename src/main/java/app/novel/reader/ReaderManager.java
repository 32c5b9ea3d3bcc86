/*
 * Process-wide singleton that holds the current book, its chapter list and online launch
 * parameters, and forwards open and charset requests to the bridge-layer reader manager.
 * buildBookInfo and buildBookTree turn a ChapterList into either a page group of per-chapter
 * events or a catalog of chapter items. Every open call runs NovelUtils.init before handing off to
 * the bridge.
 */
package app.novel.reader;

import app.novel.reader.util.NovelUtils;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import app.reader.bridge.BookInfo2;
import ad.feed.model.CatalogInfo;
import ad.feed.model.OnlineBookInfo;
import app.reader.bridge.BookInfo;
import app.reader.bridge.PageGroup;
import app.reader.bridge.StatEvent;

public final class ReaderManager {
    public static ReaderManager sInstance;

    /**
     * Set by openReader and setCurrentBook; openLiteReader leaves it unchanged.
     */
    public BookInfo mCurrentBook;

    /**
     * Created lazily by getChapterList, so it stays null until that is first called.
     */
    public ChapterList mChapterList;

    public OnlineBookInfo readerParams;

    /**
     * The method itself is synchronized, so concurrent first calls all receive the same instance.
     */
    public static synchronized ReaderManager getInstance() {
        if (sInstance == null) {
            synchronized (ReaderManager.class) {
                if (sInstance == null) {
                    sInstance = new ReaderManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null for a null list; null chapters are skipped, so a list of 5 with one null entry
     * yields 4 events keyed by chapterKey and title.
     */
    public PageGroup buildBookInfo(String bookId, ChapterList chapterList) {
        if (chapterList == null) {
            return null;
        }
        PageGroup pageGroup = new PageGroup(bookId, true, "");
        int count = chapterList.size();
        for (int i = 0; i < count; i++) {
            ChapterInfo chapterInfo = chapterList.getChapter(i);
            if (chapterInfo != null) {
                StatEvent page = new StatEvent(chapterInfo.chapterKey, chapterInfo.title, "");
                pageGroup.addEvent(page);
            }
        }

        return pageGroup;
    }

    /**
     * Builds a book record from the online params, using gid as a string id plus fallbackCid, then
     * opens it; null params leave all state untouched.
     */
    @Deprecated
    public void openReader(Context context, OnlineBookInfo params, boolean needVerify) {
        if (params == null) {
            return;
        }
        readerParams = params;
        NovelBookInfo novelBookInfo = new NovelBookInfo(String.valueOf(params.gid), params.novelName, params.siteId, params.fallbackCid, "");
        mCurrentBook = novelBookInfo;
        NovelUtils.init();
        app.reader.bridge.ReaderManager.getInstance(context).openBookInFBReader(context, novelBookInfo, needVerify);
    }

    // Falls back to GB18030 when no charset is detected or UTF-32LE is reported.
    public String getFileCharset(Context appContext, String path) {
        String charset = (String) app.reader.bridge.ReaderManager.getInstance(appContext).invokeMethod("detectFileCharset", new Object[]{path});
        if (TextUtils.isEmpty(charset)) {
            charset = "GB18030";
        }
        // Any other detected name, such as UTF-8, is returned unchanged.
        if (charset.equals("UTF-32LE")) {
            charset = "GB18030";
        }
        return charset;
    }

    public void openLiteReader(Context context, BookInfo bookInfo, boolean customCoverTurnPage) {
        NovelUtils.init();
        app.reader.bridge.ReaderManager.getInstance(context).openLiteReader(bookInfo, customCoverTurnPage);
    }

    public ChapterList getChapterList() {
        if (mChapterList == null) {
            mChapterList = new ChapterList();
        }
        return mChapterList;
    }


    /**
     * Unlike openReader, readerParams is not updated here, so it may still describe an earlier
     * online book.
     */
    public void setCurrentBook(Context context, BookInfo bookInfo, boolean showMenu) {
        mCurrentBook = bookInfo;
        NovelUtils.init();
        app.reader.bridge.ReaderManager.getInstance(context).openBookInFBReader(context, bookInfo, showMenu);
    }

    /**
     * Returns null for a null list; each non-null chapter becomes one item with key, title, cid
     * and offset as position, in list order, under the book id as label.
     */
    public CatalogInfo buildBookTree(String bookId, ChapterList chapterList) {
        if (chapterList == null) {
            return null;
        }
        CatalogInfo buyChapterDetail = new CatalogInfo();
        buyChapterDetail.setLabel(bookId);
        List<BookInfo2> items = new LinkedList<BookInfo2>();
        int count = chapterList.size();
        for (int i = 0; i < count; i++) {
            ChapterInfo chapterInfo = chapterList.getChapter(i);
            if (chapterInfo != null) {
                BookInfo2 subItem = new BookInfo2();
                subItem.setChapterKey(chapterInfo.chapterKey);
                subItem.setTitle(chapterInfo.title);
                subItem.setCid(chapterInfo.cid);
                subItem.setPosition(chapterInfo.offset);
                items.add(subItem);
            }
        }
        buyChapterDetail.setItems(items);

        return buyChapterDetail;
    }

}
