/*
 * Checks that the reader's page holder and its page data exist and that the book has a non-empty
 * novel id. If any check fails it posts event 1 and stops; otherwise it asks the book to create
 * its book info.
 */
package app.cache;

import android.content.Context;

import org.geometerplus.fbreader.book.Book;

import app.data.store.cache.disk.CacheFiles;
import app.data.store.cache.disk.PageLoader;
import app.data.store.cache.disk.CacheListener;
import app.browser.model.ReaderHelper;

public class BookInfoTask extends CacheFiles {
    public Book book;

    public BookInfoTask(Context context, String pageKey, Book book, CacheListener listener) {
        super(context, pageKey, listener);
        this.book = book;
    }

    @Override
    public void loadContent() {

        PageHolder readerItem = ReaderHelper.getPageHolder(context);

        if (readerItem == null) {
            postEvent(1);
            return;
        }
        PageLoader cacheLoader = readerItem.pageData;
        if (cacheLoader == null) {
            postEvent(1);
            return;
        }
        // A null book, a null id and an empty id all end the task the same way as a missing
        // holder.
        if (book == null || book.getNovelId() == null || book.getNovelId().isEmpty()) {
            postEvent(1);
            return;
        }

        book.createBookInfo();
    }
}
