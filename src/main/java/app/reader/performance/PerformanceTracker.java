/*
 * Static state and helpers that measure reader performance and hand the results to the main thread
 * as tasks. Chapter-load and reader-start times become PerformanceEventTask instances and status
 * results become ReaderStatusTask instances; both run through the FBReader's runOnMainThread. Page
 * checks are posted as delayed PageStatusCheckTask instances. Both loadStartTime and
 * pendingChapterIndex must be set to non-negative values before reportChapterLoaded reports
 * anything.
 */
package app.reader.performance;

import android.os.Handler;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;

import app.common.utils.text.TextHelper;
import app.cache2.PageModelList;
import app.reader.state.AdConfig2;
import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;
import app.reader.bridge.ReaderHolder.ReaderHost;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.reader.menu.ReaderHelper;

/**
 *
 * Responsible for:
 *  - marking the reader start
 *  - measuring and reporting chapter-load time
 *  - scheduling page status checks and reporting the reader status
 */
public abstract class PerformanceTracker {
    /**
     * Index of the chapter whose load is being timed; -1 means none is pending, and it returns to
     * -1 after each report.
     */
    public static int pendingChapterIndex = -1;
    public static long loadStartTime = -1;

    /**
     * Set by the first reportReaderStart call, so every later call returns early for the life of
     * the process.
     */
    public static boolean readerStarted;
    public static boolean statusCheckScheduled;

    // report chapter content loading time
    public static void reportChapterLoaded(int displayedIndex) {
        if (loadStartTime < 0) {
            return;
        }
        if (pendingChapterIndex < 0) {
            return;
        }
        if (pendingChapterIndex != displayedIndex) {
            return;
        }

        // Example: a loadStartTime of 1000 and a current time of 1350 give a cost of 350 ms, which
        // is formatted before it is sent.
        final long cost = System.currentTimeMillis() - loadStartTime;
        final String value = TextHelper.formatElapsed(cost, "");

        final FBReader reader = ReaderHelper.getFBReader();
        if (reader != null) {
            reader.runOnMainThread(
                    new PerformanceEventTask(
                            ReaderEvent.EVENT_READER_PERFORMANCE_LOAD_CHAPTER,
                            value,
                            "",
                            ""
                    )
            );
        }
        // Cleared even when no reader is available, so each pending chapter load is reported at
        // most once; loadStartTime is left unchanged.
        pendingChapterIndex = -1;
    }

    public static String getChapterId() {
        ReaderController ctrl = (ReaderController) ReaderHost.instance;
        Book book = (ctrl != null) ? ctrl.book : null;
        // Falls back to an empty string when no controller or book is present.
        return (book != null) ? book.getChapterId() : "";
    }

    public static String getNovelId() {
        ReaderController ctrl = (ReaderController) ReaderHost.instance;
        Book book = (ctrl != null) ? ctrl.book : null;
        // Falls back to an empty string when no controller or book is present.
        return (book != null) ? book.getNovelId() : "";
    }

    public static void postPageStatusCheck(ReaderPage page) {
        ReaderController host = (ReaderController) ReaderHost.instance;
        PageModelList model = host.getPageModelList();
        // A new Handler on the context's main looper makes the task run on the UI thread, whatever
        // thread calls this method.
        Handler mainHandler = new Handler(host.context.getMainLooper());
        PageStatusCheckTask task = new PageStatusCheckTask(page, model);

        // check the page status on the main thread after two seconds
        mainHandler.postDelayed(task, 2000L);
    }

    // report the reader start time, only once
    public static void reportReaderStart(String data1, String data2) {
        if (readerStarted) return;

        String startTimeMillis = "" + System.currentTimeMillis();
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null) {
            reader.runOnMainThread(
                    new PerformanceEventTask(ReaderEvent.EVENT_READER_PERFORMANCE_START_READER, startTimeMillis, data1, data2)
            );
        }
        // Marked as started even if no reader was found, so a start event that was not sent is
        // never retried.
        readerStarted = true;
    }

    public static void reportReaderStatus(String s1, String s2) {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null) {
            reader.runOnMainThread(
                    new ReaderStatusTask(s1, s2)
            );
        }
    }

    public static void schedulePageStatusCheck() {
        ReaderController host = (ReaderController) ReaderHost.instance;
        // Nothing is scheduled when there is no controller or ad config; the page to check comes
        // from the ad config.
        if (host == null) {
            return;
        }
        AdConfig2 config = host.adConfig;
        if (config == null) {
            return;
        }
        ReaderPage page = config.getReaderPage();
        postPageStatusCheck(page);
    }
}
