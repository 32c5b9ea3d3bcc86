/*
 * Runnable that copies the RecyclerView's current measured height into the counter field of the
 * reader view's scroll state. Before the first measure pass this stores 0.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class MeasureHeightTask implements Runnable {
    public final ReaderScrollListener holder;

    public MeasureHeightTask(ReaderScrollListener h) {
        this.holder = h;
    }

    @Override
    public void run() {
        LiteReaderView.getScrollState(this.holder.readerView).counter = LiteReaderView.getRecyclerView(this.holder.readerView).getMeasuredHeight();
    }
}
