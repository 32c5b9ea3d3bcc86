/*
 * Receives freshly laid-out chapter pages and replaces the reader view's page list with them. It
 * then asks the view to return to the page index and flag held in its reader state, so the reader
 * stays at its current position after a repaint.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.reader.state.ReaderPage;
import app.reader.tail.Logger2;
import common.util.util.text.StringHelper;
import reader.engine.page.ChapterPagesCallback;

public class RepaintPageCallback implements ChapterPagesCallback {
    public final LiteReaderView view;

    public RepaintPageCallback(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void onError(String errorMsg) {
        // The error message is not included in the log.
        Logger2.debugWithTag("LiteReaderView", "repaintPage onError:");
    }

    @Override
    public void onSuccess(List<ReaderPage> pages) {
        // If the view has no adapter yet, the new pages are dropped.
        if (LiteReaderView.getAdapter(view) == null) {
            return;
        }
        Logger2.debugWithTag("LiteReaderView",
                StringHelper.newBuilder("repaintPage newPageSize:")
                        .append(pages.size())
                        .toString());
        // setItems replaces the whole list, unlike RetryChapterLoadCallback, which appends with
        // addItems.
        LiteReaderView.getAdapter(view).setItems(pages);
        LiteReaderView view = this.view;
        // This must come after setItems so that the stored pageIndex is resolved against the new
        // list.
        LiteReaderView.requestPage(view,
                LiteReaderView.getReaderState(view).pageIndex,
                LiteReaderView.getReaderState(this.view).adbFlag);
    }
}
