/*
 * Layout manager for the reader list. It blocks vertical scrolling while the view's scroll lock is
 * set, and after every completed layout it reports each visible page to the view.
 */
package app.reader.litereader.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import app.common.layout.LayoutManagerUtils;

import app.reader.state.ReaderPage;

public class ReaderLayoutManager extends LiteReaderView.LinearLayoutManagerSafe {
    public final LiteReaderView view;

    public ReaderLayoutManager(LiteReaderView lv, Context context) {
        super(context);
        this.view = lv;
    }

    @Override
    public boolean canScrollVertically() {
        // Read on each scroll request, so a change to the lock takes effect on the next scroll.
        return !LiteReaderView.isScrollLocked(this.view);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        // LinearLayoutManager's own reset of the pending scroll position and anchor.
        super.onLayoutCompleted(state);
        int first = LayoutManagerUtils.findFirstVisiblePosition(this);
        int last = LayoutManagerUtils.findLastVisiblePosition(this);
        // A negative first or last position, as when nothing is visible, reports no pages.
        if (first >= 0 && last >= 0) {
            // The range is inclusive: with first 2 and last 4, pages 2, 3 and 4 are reported.
            while (first <= last) {
                ReaderPage _page = LiteReaderView.getReaderAdapter(this.view).getItemAt(first);
                LiteReaderView.onPageVisible(this.view, _page);
                first++;
            }
        }
    }
}
