/*
 * Loads one chapter's results on a background thread. It finds the open book's task state, builds
 * chapter, book and catalog info for the chapter at pageIndex, and reports them to the request's
 * listener. It then either clears the menu results (if cancelled), posts the new results to the UI
 * thread, or falls back to postReset. cancel may run on another thread and meets run only through
 * the stopped flag and the shared request.
 */
package app.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import com.reader.sdk.bridge.menu.ChapterConverter;
import com.reader.sdk.bridge.menu.ClearRunnable;
import app.reader.menu.ReaderMenuController;
import app.reader.menu.ResetTask;
import com.reader.sdk.bridge.menu.ResultRunnable;
import app.novel.reader.core.menu.ReaderHelper;

import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.cache2.PageModelList;

import app.reader.bridge.BookInfo;
import com.reader.sdk.bridge.CatalogInfo;
import com.reader.sdk.bridge.ChapterInfo;
import app.reader.bridge.ReaderListener;
import com.reader.sdk.bridge.ResultItem;

import app.reader.library.ReaderLibrary;
import app.data.store.cache.disk.ResourceHandler;

public class PageLoadThread extends Thread {
    public final Book book;
    public final PageModelList bookModel;
    /**
     * This flag is set by cancel. run reads it only once, after the listener call, so a cancel
     * that arrives after that check does not change the outcome.
     */
    public boolean stopped;
    public final int pageIndex;
    public final ResetTask callback;

    public PageLoadThread(Book book, PageModelList bookModel, int pageIndex, ResetTask callback) {
        this.bookModel = bookModel;
        this.book = book;
        this.pageIndex = pageIndex;
        this.callback = callback;
        this.stopped = false;
    }

    /**
     * This sets the flag first and then asks the current request to cancel its task. If no book is
     * open, only the flag changes.
     */
    public void cancel() {
        this.stopped = true;
        ReaderLibrary lib = (ReaderLibrary) ZLibrary.Instance();
        if (lib != null && lib.getCurrentBookId() != null) {
            TaskState state = app.browser.model.ReaderHelper.getTaskState(lib.getContext());
            if (state != null && state.request != null) {
                state.request.cancelTask();
            }
        }
    }

    @Override
    public void run() {
        ReaderLibrary lib = (ReaderLibrary) ZLibrary.Instance();
        // With no library instance or no current book id, run returns without calling the
        // callback. Every other early exit below posts a reset instead.
        if (lib != null && lib.getCurrentBookId() != null) {
            TaskState state = app.browser.model.ReaderHelper.getTaskState(lib.getContext());
            if (state == null) {
                ResetTask callback = this.callback;
                if (callback != null) {
                    callback.postReset();
                }
                return;
            }
            // A task state without a request counts as failure, the same as a missing state.
            ResourceHandler request = state.request;
            if (request == null) {
                ResetTask callback = this.callback;
                if (callback != null) {
                    callback.postReset();
                }
                return;
            }
            Book book = this.book;
            // A null or empty novel id, or a null model, skips this block and reaches the final
            // reset.
            if (book != null && !TextUtils.isEmpty(book.getNovelId())) {
                PageModelList bookModel = this.bookModel;
                if (bookModel != null) {
                    ChapterDirectory directory = bookModel.directory;
                    if (directory == null) {
                        ResetTask callback = this.callback;
                        if (callback != null) {
                            callback.postReset();
                        }
                        return;
                    }
                    int index = pageIndex;
                    // The index must lie within the directory. For example, with 3 chapters, a
                    // pageIndex of 3 fails this check and ends in the reset.
                    if (index >= 0 && index < directory.chapters.size()) {
                        ChapterItem2 chapter = directory.getChapter(pageIndex);
                        ChapterInfo chapterInfo = new ChapterInfo(chapter.chapterId, chapter.chapterName, null, null);
                        // The ChapterInfo starts with only an id and a name, and the converter
                        // copies the rest from the chapter item.
                        ChapterConverter.fill(chapterInfo, chapter);
                        BookInfo bookInfo = this.book.createBookInfo();
                        CatalogInfo catalogInfo = new CatalogInfo(directory.bookId, directory.novelName, directory.extraTag);
                        // The listener hears the chapter before the stopped check, so a cancelled
                        // load still reports it; the task then waits for the host's answer.
                        if (request.owner != null) {
                            // If the request has no owner, nothing is reported and the request's
                            // current results are read at once.
                            long timestamp = request.startTask();
                            ReaderListener listener = request.owner;
                            if (listener != null) {
                                listener.onChapterLoaded(timestamp, bookInfo, catalogInfo, chapterInfo);
                            }
                            request.awaitTask();
                        }
                        if (stopped) {
                            ResetTask callback = this.callback;
                            if (callback != null) {
                                // callback.owner is dereferenced without a check, so a callback
                                // must always carry its controller.
                                ReaderMenuController controller = callback.owner;
                                // Results are cleared here on the worker thread. If the controller
                                // has no reader, no ClearRunnable is posted and only this clearing
                                // happens.
                                controller.results = null;
                                FBReader reader = controller.reader;
                                if (reader != null) {
                                    reader.n()
                                            .runOnUiThread(new ClearRunnable(callback));
                                }
                            }
                            return;
                        }
                        // a successful request carries its result list and a message
                        if (request.resultCode == 0) {
                            Object[] results = request.results;
                            if (results != null && results.length > 0) {
                                int i = 0;
                                if (results[0] instanceof List) {
                                    List rawList = (List) results[0];
                                    // The optional second element is cast to String, so any other
                                    // type there throws. A one-element array gives a null message.
                                    String message = results.length > 1 ? (String) results[1] : null;
                                    List<ResultItem> resultItems = new ArrayList<>();
                                    // Nulls and non-ResultItem entries are dropped. For example,
                                    // [item, null, "x"] yields a list with one item.
                                    for (; i < rawList.size(); i++) {
                                        Object item = rawList.get(i);
                                        if (item != null && item instanceof ResultItem) {
                                            resultItems.add((ResultItem) item);
                                        }
                                    }
                                    ResetTask callback = this.callback;
                                    if (callback != null) {
                                        ReaderMenuController controller = callback.owner;
                                        // The list is stored on the controller from this worker
                                        // thread. Only the callback and the message go inside the
                                        // runnable.
                                        controller.results = resultItems;
                                        FBReader reader = controller.reader;
                                        if (reader != null) {
                                            reader.n().runOnUiThread(new ResultRunnable(callback, message));
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                        // A non-zero result code, a null or empty results array, or a first
                        // element that is not a List all end here.
                        ResetTask callback = this.callback;
                        if (callback != null) {
                            callback.postReset();
                        }
                        return;
                    }
                    // This is reached when pageIndex is negative or past the last chapter.
                    ResetTask callback = this.callback;
                    if (callback != null) {
                        callback.postReset();
                    }
                    return;
                }
            }
            // This is reached when the book or its novel id is missing, or when the model is null.
            ResetTask callback = this.callback;
            if (callback != null) {
                callback.postReset();
            }
        }
    }
}
