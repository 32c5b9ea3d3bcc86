/*
 * Loads the current book's info through the reader's shared load task and reports it as an event.
 * The task first checks for a page holder, its pageData and a book with a non-empty novel id, and
 * posts 1 if any is missing. Otherwise it passes the book's info and a new task id to the owner's
 * onPageReady and blocks in awaitTask. It posts 0 with the BookInfo only when the result code is 0
 * and the first result is a BookInfo.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderListener;

import app.browser.model.ReaderHelper;

import app.data.store.cache.disk.CacheFiles;
import app.data.store.cache.disk.CacheListener;
import app.data.store.cache.disk.LoadTask;

public class BookInfoLoadTask extends CacheFiles {
    public Book book;

    public BookInfoLoadTask(Context context, String str, Book book, CacheListener cacheListener) {
        super(context, str, cacheListener);
        this.book = book;
    }

    @Override
    public void loadContent() {
        PageHolder pageHolder = ReaderHelper.getPageHolder(this.context);
        if (pageHolder == null) {
            postEvent(1);
        } else if (pageHolder.pageData == null) {
            postEvent(1);
        } else if (this.book == null || TextUtils.isEmpty(this.book.getNovelId())) {
            postEvent(1);
        } else {
            BookInfo createBookInfo = this.book.createBookInfo();
            LoadTask loadTask = pageHolder.pageData;
            ReaderListener owner = loadTask.owner;
            // With no owner, nothing is requested and nothing is awaited, so the result code and
            // results below are read from the shared task as they already stand.
            if (owner != null) {
                owner.onPageReady(loadTask.startTask(), createBookInfo);
                loadTask.awaitTask();
            }
            if (loadTask.resultCode == 0) {
                if (loadTask.results != null && loadTask.results.length > 0 && (loadTask.results[0] instanceof BookInfo)) {
                    postEvent(0, (BookInfo) loadTask.results[0]);
                } else {
                    postEvent(1);
                }
            } else {
                postEvent(1);
            }
        }
    }
}
