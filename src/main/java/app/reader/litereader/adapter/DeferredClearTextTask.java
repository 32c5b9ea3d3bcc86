package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/**
 * A Runnable that empties the reader list and redraws it at the page index saved in the reader
 * state.
 */
public class DeferredClearTextTask implements Runnable {
    public final LiteReaderView readerView;

    public DeferredClearTextTask(LiteReaderView view) {
        this.readerView = view;
    }

    @Override
    public void run() {
        LiteReaderView.getReaderAdapter(readerView).setItems(null);
        // The scroll to the saved page happens after the items are cleared and before the adapter
        // is notified, so the redraw starts from that position.
        readerView.scrollToPage(LiteReaderView.getReaderState(readerView).pageIndex);
        LiteReaderView.getReaderAdapter(readerView).notifyDataSetChanged();
    }
}
