/*
 * Measures how long the reader stays between resume and pause, and reports reading events through
 * the registered action callback and the event reporter. onResume stores the start time and
 * reports a start-reading event. onPause reports the time elapsed since that start.
 * onLayoutChanged reports an event when its second and fourth arguments differ, and onStart
 * schedules a delayed display report on a background thread.
 */
package reader.engine.page;

import android.content.Context;
import android.os.SystemClock;

import org.geometerplus.fbreader.book.Book;

import app.cache2.ChapterItem2;
import app.reader.bridge.ReaderState;
import app.novel.sdk.reader.callback.ActionCallback;
import app.novel.sdk.reader.callback.CallbackRegistry;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.reader.callback.ReaderLifecycleAdapter;
import app.reader.menu.ReaderHelper;
import app.reader.stats.event.EventReporter;
import app.reader.engine.bridge.page.pirated.ReaderBookRepository;
import app.reader.litereader.util.ThreadUtils;

public final class ReadingTimeTracker extends ReaderLifecycleAdapter {

    /**
     * Both hold SystemClock.uptimeMillis values, which stop while the device is in deep sleep, so
     * sleep time is not counted.
     */
    public long startTime;
    public long endTime;

    @Override
    public void onResume(Context context) {
        // record start reading time
        startTime = SystemClock.uptimeMillis();
        Book book = ReaderBookRepository.getInstance().book;
        // Without a loaded book, the start event is sent with an empty read type.
        String readType = "";
        if (book != null) {
            readType = String.valueOf(book.getReadType());
        }

        // With no registered callback the event is dropped, but the start time is still recorded.
        ActionCallback callback = CallbackRegistry.sInstance.callback;
        if (callback != null) {
            callback.onAction(ReaderEvent.UBC_EVENT_START_READING, readType, "");
        }
    }

    @Override
    public void onLayoutChanged(int from, int to, int pathFrom, int pathTo) {
        // Fires only when to differs from pathTo. The chapter id comes from the item found for
        // pathFrom, and provider and chapter fall back to empty strings when their lookups return
        // null.
        if (to != pathTo) {
            ReaderState readerState = ReaderBookRepository.getInstance().piratedExtra;
            String provider = "";
            String chapter = "";
            if (readerState != null) {
                provider = readerState.title;
            }
            ChapterItem2 chapterItem = ReaderHelper.findChapterItem(pathFrom);
            if (chapterItem != null) {
                chapter = chapterItem.chapterId;
            }

            EventReporter.reportEvent("856",
                    "online",
                    "free_chapter",
                    "zhuanma",
                    provider,
                    chapter,
                    null);
        }
    }

    @Override
    public void onPause(Context context) {
        // record end reading time
        endTime = SystemClock.uptimeMillis();
        // Example: a resume at 10000 and a pause at 25000 give 15000, sent as "15000ms". If no
        // onResume came first, startTime is still 0 and the whole uptime is reported.
        long spentTime = endTime - startTime;

        ActionCallback callback = CallbackRegistry.sInstance.callback;
        if (callback != null) {
            callback.onAction(ReaderEvent.EVENT_LOG_READING_TIME, spentTime + "ms",
                    String.valueOf(1));
        }
    }

    @Override
    public void onStart(Context context) {
        // report the encoded reader display after a short delay
        ThreadUtils.postDelayedOnBackground(new ShowEncodeReaderTask(this), 300L);
    }
}
