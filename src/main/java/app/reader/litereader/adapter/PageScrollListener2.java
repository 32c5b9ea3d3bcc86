/*
 * Turns vertical scrolling of the reader list into page loads in both directions, using the
 * inherited loadPrevious and loadMore. Any scroll of at least 8 pixels also hides the reader
 * view's overlay.
 */
package app.reader.litereader.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.browser.model.ReaderHelper;

/**
 * 翻页监听
 */
public class PageScrollListener2 extends EndlessScrollListener {
    public final LiteReaderView readerView;

    public PageScrollListener2(LiteReaderView view, boolean initLoad) {
        super(initLoad);
        this.readerView = view;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        // Scrolls under 8 pixels in either direction are ignored, both here and for hiding the
        // overlay.
        if (rv != null && rv.getAdapter() != null && rv.getLayoutManager() != null && Math.abs(dy) >= 8) {
            if (dy < 0 && ReaderHelper.isRecyclerAtTop(rv)) {
                loadPrevious();
            } else {
                int totalItemCount = rv.getAdapter().getItemCount();
                int visibleItemCount = ReaderHelper.getLinearLastPosition(rv.getLayoutManager());
                // The trigger widens the margin before the end: with 20 items, trigger 3 and last
                // visible position 16, 16+3 >= 19 calls loadMore; with trigger 1 it waits until
                // position 18.
                int trigger = enabled ? 1 : 3;
                if (dy > 0 && totalItemCount > 0 && (visibleItemCount + trigger) >= totalItemCount - 1) {
                    loadMore();
                }
            }
        }
        if (Math.abs(dy) >= 8) {
            readerView.hideOverlay();
        }
    }
}
