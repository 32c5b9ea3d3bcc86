/*
 * Asks the view's endless scroll listener for earlier content when the list is at its top, and for
 * more when it is at its bottom.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.browser.model.ReaderHelper;

public class ScrollStateCheckTask implements Runnable {
    public final ReaderTouchListener touchListener;

    public ScrollStateCheckTask(ReaderTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        // The two checks are independent, so when both hold, both loads are requested. A missing
        // listener skips both.
        if (ReaderHelper.isRecyclerAtTop(LiteReaderView.getRecyclerView(touchListener.view))
                && this.touchListener.view.endlessScrollListener != null) {
            this.touchListener.view.endlessScrollListener.loadPrevious();
        }
        if (ReaderHelper.isRecyclerAtBottom(LiteReaderView.getRecyclerView(this.touchListener.view))
                && this.touchListener.view.endlessScrollListener != null) {
            this.touchListener.view.endlessScrollListener.loadMore();
        }
    }
}
