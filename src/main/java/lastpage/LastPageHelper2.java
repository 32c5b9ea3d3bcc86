/*
 * Lazily created shared helper that starts loading a book's last-page data into a page model list
 * and reads the reader's last page name. Loading needs a reader, a context, a page holder and an
 * open book; if any is missing it returns quietly.
 */
package lastpage;

import android.content.Context;
import android.util.Log;

import org.geometerplus.fbreader.book.Book;

import app.cache.PageHolder;
import app.cache.BookOpenTask;
import app.cache2.PageModelList;
import app.data.store.cache.disk.CacheFiles;
import core.reader.menu.common.mode.LoadMode;
import app.reader.menu.ReaderHelper;
import app.reader.ui.ReaderController;

public class LastPageHelper2 {

    public static LastPageHelper2 instance;

    public static LastPageHelper2 getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null, and the
        // second check stops two threads from both creating one.
        if (instance == null) {
            synchronized (LastPageHelper2.class) {
                if (instance == null) {
                    instance = new LastPageHelper2();
                }
            }
        }
        return instance;
    }

    public void loadLastPage(PageModelList list) {
        Log.d("lastPage", "requestLastPageData");
        final ReaderController reader = ReaderHelper.getReader();
        final Context ctx = ReaderHelper.getContext();
        final PageHolder loader = ReaderHelper.getPageHolder(ctx);
        if (reader == null || ctx == null || loader == null) {
            return;
        }
        final Book book = reader.book;
        if (book == null) {
            return;
        }
        String path = CacheFiles.buildCacheName(book.getNovelId(), book.getReadType(), 5, true);
        // The task fills the given list and reports through a new LastPageUpdateCallback; the load
        // runs in LAST_PAGE_DATA mode under the book's novel id.
        BookOpenTask task = new BookOpenTask(
                ctx, path, book, list, new LastPageUpdateCallback()
        );
        loader.startLoad(1, book.getNovelId(), LoadMode.LAST_PAGE_DATA, task, false);
    }

    public String getLastPageName() {
        final ReaderController reader = ReaderHelper.getReader();
        if (reader == null) {
            // Returns null when no reader is open.
            return null;
        }
        return reader.lastPageName;
    }

}
