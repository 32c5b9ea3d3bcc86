/*
 * Reacts to book-cache loading events for a reader controller. Event 3 restarts loading as a new
 * offline cache task whose listener is a fresh copy of this one. Event 4 reports a storage error
 * and stops the animation. Event 0 either positions the controller on the loaded text or releases
 * the page view. All other events, and events 0 and 4 unless text storage fails while positioning,
 * end by clearing the controller's loading flag.
 */
package app.reader.ui;

import android.content.Context;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.browser.model.ReaderHelper;
import app.cache.BookLoadTask;
import app.cache.PageHolder;
import app.cache2.BookReadType;
import app.cache2.PageModelList;
import app.data.store.cache.disk.CacheFiles;
import app.data.store.cache.disk.CacheListener;
import app.imageutil.ImageUtils2;
import app.reader.bridge.ReaderHolder;
import core.reader.menu.common.mode.LoadMode;

import app.reader.page.PageView;

public class BookEventListener implements CacheListener {
    @Override
    public void onEvent(int event, Object... params) {
        // Defaults to true, so an event 0 that lacks exactly one Boolean parameter counts as a
        // success.
        boolean success = true;
        if (event == 3) {
            PageHolder tracker = ReaderHelper.getPageHolder(context);
            if (tracker != null && book != null) {
                // The replacement task reads the book in plain offline mode, and its listener
                // carries the same controller, context, book and list, so the next event is
                // handled the same way.
                BookLoadTask cacheTask = new BookLoadTask(
                        context,
                        CacheFiles.buildCacheName(book.getNovelId(), book.getReadType(), 2, false),
                        book,
                        new PageModelList(book.getNovelId(), "zh", BookReadType.PLAIN_OFFLINE),
                        false,
                        new BookEventListener(controller, context, book, loadTask));
                tracker.startLoad(3, book.getNovelId(), LoadMode.OFFLINE, cacheTask, false);
            }
            // Returning here skips clearing the loading flag while the restarted load runs.
            return;
        } else {
            if (event == 4) {
                ImageUtils2.showMessage(ImageUtils2.formatError("sdcardError"));
                controller.stopAnimation();
            }
            if (event == 0) {
                if (params != null && params.length == 1 && params[0] instanceof Boolean) {
                    success = (Boolean) params[0];
                }
                if (success) {
                    controller.refreshing = true;
                    try {
                        // With a record list, the position is where that list locates this book;
                        // without one, reading starts at 0 with a position formatted from three
                        // zeros.
                        if (loadTask != null) {
                            controller.setPosition(loadTask.locateRecord(book));
                        } else {
                            controller.setPosition(0, PageModelList.formatPosition(0, 0, 0));
                        }
                    } catch (CachedCharStorageException e) {
                        // If the cached text cannot be read, the current reader's widget is
                        // cleared and the method returns before the animation stops or the loading
                        // flag is cleared.
                        ReaderController r = (ReaderController) ReaderHolder.Current.instance;
                        if (r != null) {
                            r.setWidget(null);
                        }
                        return;
                    }
                    controller.stopAnimation();
                } else {
                    // A failed load releases the page view when one exists.
                    PageView view = controller.getPageView();
                    if (view != null) {
                        view.release();
                    }
                }
            }
        }
        controller.loading = false;
    }

    public final ReaderController controller;
    public Context context;
    public Book book;
    public PageModelList loadTask;

    public BookEventListener(ReaderController controller, Context context, Book book, PageModelList loadTask) {
        this.controller = controller;
        this.context = context;
        this.book = book;
        this.loadTask = loadTask;
    }
}
