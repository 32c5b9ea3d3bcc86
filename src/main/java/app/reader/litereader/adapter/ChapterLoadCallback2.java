/*
 * Wraps another ChapterPagesCallback, passing each result on to it and then adding side effects.
 * When the wrapped callback is null, neither method does anything. For loadType 0, a success
 * schedules a PageSyncTask after 300 ms and reports a text-link show event with the book title and
 * chapter id, and a failure shows the chapter error view. A success also fires the reader-start
 * performance event once per process, guarded by the static PerformanceTracker.readerStarted flag.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import bookkit.base.novel.reader.ui.ReaderUtils;
import app.reader.bridge.ReaderState;
import reader.engine.page.ChapterPagesCallback;
import app.reader.engine.bridge.page.pirated.ReaderBookRepository;
import app.reader.litereader.util.ThreadUtils;
import app.novel.sdk.reader.callback.ActionCallback;
import app.novel.sdk.reader.callback.CallbackRegistry;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.reader.menu.ReaderHelper;

import java.util.List;

import org.geometerplus.fbreader.book.Book;
import app.cache2.ChapterItem2;
import app.reader.state.ReaderPage;

import app.reader.performance.PerformanceTracker;

public class ChapterLoadCallback2 implements ChapterPagesCallback {
    public final ChapterPagesCallback callback;
    public final int chapterIndex;
    /**
     * Only 0 triggers the extra handling in either method; other values just pass the result on.
     */
    public final int loadType;
    public final LiteReaderView view;

    public ChapterLoadCallback2(LiteReaderView lv, ChapterPagesCallback cb, int type, int idx) {
        this.view = lv;
        this.callback = cb;
        this.loadType = type;
        this.chapterIndex = idx;
    }

    @Override
    public void onSuccess(List<ReaderPage> pages) {
        if (this.callback != null) {
            this.callback.onSuccess(pages);
            if (this.loadType == 0) {
                // Scheduled after the wrapped callback has already received the pages.
                ThreadUtils.postDelayed(new PageSyncTask(this), 300L);
                int index = this.chapterIndex;
                ReaderState extra = ReaderBookRepository.getInstance().piratedExtra;
                // A missing pirated extra or chapter item puts empty strings into the report; the
                // report is still sent.
                String str_book = extra != null ? extra.title : "";
                ChapterItem2 _item = ReaderHelper.getChapterItem(index);
                ReaderUtils.reportEvent("1024", "show", "reader_content", "operating", str_book, _item != null ? _item.chapterId : "", "textlink");
            }
            if (ReaderHelper.getReaderSession() != null) {
                final Book _book = ReaderBookRepository.getInstance().book;
                if (_book != null) {
                    final ActionCallback actionCallback = CallbackRegistry.sInstance.callback;
                    if (actionCallback != null) {
                        // The flag is static, so only the first success that has a session, a book
                        // and a registered action callback sends the event. The timestamp is sent
                        // as a millisecond string.
                        if (!PerformanceTracker.readerStarted) {
                            actionCallback.onAction(ReaderEvent.EVENT_READER_PERFORMANCE_START_READER, System.currentTimeMillis() + "", _book.getId() + "", _book.getChapterId(), "listview", "ready");
                            PerformanceTracker.readerStarted = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(String desc) {
        if (this.callback != null) {
            this.callback.onError(desc);
            if (this.loadType == 0) {
                // The error view is shown only after the wrapped callback has handled the error.
                this.view.showChapterError(this.chapterIndex);
            }
        }
    }
}
