/*
 * Receives the result of loading the next chapter for a scroll listener. Both paths first clear
 * the view's loading-next flag. An error switches the bottom loading row to its error state. A
 * non-empty success appends the pages and removes the bottom loading row.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import reader.engine.page.ChapterPagesCallback;

import java.util.List;

import app.reader.state.ReaderPage;

public class NextChapterLoadCallback implements ChapterPagesCallback {
    public final PageScrollListener2 holder;

    public NextChapterLoadCallback(PageScrollListener2 h) {
        this.holder = h;
    }

    @Override
    public void onError(String errorMsg) {
        LiteReaderView.setLoadingNext(this.holder.readerView, false);
        LiteReaderView.getReaderAdapter(this.holder.readerView).updateBottomLoading(LoadEvent.error);
    }

    @Override
    public void onSuccess(List<ReaderPage> chapterPages) {
        LiteReaderView.setLoadingNext(this.holder.readerView, false);
        // A missing adapter or a null or empty page list leaves the bottom loading row as it is.
        if (LiteReaderView.getReaderAdapter(this.holder.readerView) != null && chapterPages != null && chapterPages.size() != 0) {
            LiteReaderView.getReaderAdapter(this.holder.readerView).addItems(chapterPages);
            LiteReaderView.getReaderAdapter(this.holder.readerView).updateBottomLoading(LoadEvent.remove);
        }
    }
}
