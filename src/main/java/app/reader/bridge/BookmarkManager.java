package app.reader.bridge;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.geometerplus.fbreader.Paths;

import app.bookmark.PageList;
import app.cache2.BookReadType;
import app.cache2.PageModelList;
import app.runtime.MessageFactoryBase;

/**
 * Reads a book's bookmarks outside the reader (the detail page's bookmark list): the same cache
 * file the reader's BookmarkStore keeps, "<bookId>_<read type code>.bookmark" in the cache
 * directory, read at once on the calling thread.
 */
public class BookmarkManager {
    private static volatile BookmarkManager instance;

    public final Context context;

    private BookmarkManager(Context context) {
        this.context = context;
    }

    public static BookmarkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BookmarkManager.class) {
                if (instance == null) {
                    instance = new BookmarkManager(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The book's bookmarks; an empty list when the book has none saved. Null without a book id, or
     * when the file cannot be read.
     */
    public ChapterListWrapper loadBookmark(BookInfo bookInfo) {
        if (bookInfo == null) {
            return null;
        }
        String bookId = !TextUtils.isEmpty(bookInfo.bookId) ? bookInfo.bookId : bookInfo.id;
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        // BookInfo carries the read type as a BookReadType ordinal.
        BookReadType[] types = BookReadType.values();
        BookReadType readType = bookInfo.readType >= 0 && bookInfo.readType < types.length ? types[bookInfo.readType] : null;
        File file = new File(Paths.cacheDirectory() + File.separator + bookId + "_"
                + PageModelList.readTypeCode(readType) + ".bookmark");
        if (!file.exists()) {
            return new ChapterListWrapper(PageList.newBuilder().build());
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return new ChapterListWrapper((PageList) ((MessageFactoryBase) PageList.PARSER).parseFrom(fis));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
