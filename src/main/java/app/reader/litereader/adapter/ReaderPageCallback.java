/*
 * Receives the freshly paginated chapter and makes it the reader list's full content. It then
 * requests the page at the index and flag saved in the reader state.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import reader.engine.page.ChapterPagesCallback;
import app.reader.state.ReaderPage;

public class ReaderPageCallback implements ChapterPagesCallback {
    public final LiteReaderView readerView;

    public ReaderPageCallback(LiteReaderView view) {
        this.readerView = view;
    }

    @Override
    public void onSuccess(List<ReaderPage> pages) {
        if (LiteReaderView.getReaderAdapter(readerView) == null) {
            return;
        }
        // setItems replaces the list rather than appending to it, unlike the append path;
        // requestPage then moves to the saved page within the new items.
        LiteReaderView.getReaderAdapter(readerView).setItems(pages);
        LiteReaderView.requestPage(readerView, LiteReaderView.getReaderState(readerView).pageIndex, LiteReaderView.getReaderState(readerView).adbFlag);
    }

    /**
     * Errors are ignored, so the list keeps its earlier items.
     */
    @Override
    public void onError(String message) {

    }
}
