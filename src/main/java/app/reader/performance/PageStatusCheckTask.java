/*
 * Runnable that logs a page's status and reports a successful content status through
 * PerformanceTracker.reportReaderStatus when the status at the page's index equals
 * ChapterStatus.READY. PerformanceTracker.postPageStatusCheck posts it on the main thread two
 * seconds after scheduling.
 */
package app.reader.performance;

import app.common.utils.text.TextHelper;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.reader.state.ReaderPage;
import app.reader.tail.Logger2;

public final class PageStatusCheckTask implements Runnable {
    public final ReaderPage readerView;
    public final PageModelList pageInfo;

    public PageStatusCheckTask(ReaderPage page, PageModelList pageInfoList) {
        this.readerView = page;
        this.pageInfo = pageInfoList;
    }

    @Override
    public void run() {
        // Either reference missing means there is nothing to log or compare, so the check ends
        // silently.
        if (readerView == null) return;
        if (pageInfo == null) return;

        Logger2.debugWithTag(
                "NovelPerformanceUbc",
                TextHelper.newBuilder("page status:")
                        .append(pageInfo.getSegmentText(readerView.pageIndex)).append("")
                        .toString()
        );

        if (pageInfo.getSegmentText(readerView.pageIndex) == ChapterStatus.READY) {
            PerformanceTracker.reportReaderStatus("success", "content");
        }

    }
}
