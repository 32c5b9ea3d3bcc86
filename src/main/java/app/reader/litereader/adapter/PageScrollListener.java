/*
 * On each scroll callback, reports every page in the visible range to the reader view. The range
 * comes from the first and last positions found by ReaderHelper, and each page is the adapter's
 * item at that position.
 */
package app.reader.litereader.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.browser.model.ReaderHelper;
import app.reader.state.ReaderPage;

public class PageScrollListener extends RecyclerView.OnScrollListener {
    public final LiteReaderView view;

    public PageScrollListener(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstVisiblePosition = ReaderHelper.getLinearFirstPosition(layoutManager);
        int lastVisiblePosition = ReaderHelper.getLinearLastPosition(layoutManager);
        // A negative position skips reporting. Otherwise both ends count, so 3 to 5 reports three
        // pages, and the same page is reported again on later scrolls.
        if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0) {
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                ReaderPage item = LiteReaderView.getAdapter(this.view).getItemAt(i);
                LiteReaderView.onPageVisible(this.view, item);
            }
        }
    }
}
