/*
 * Runnable that makes the reader view's adapter rebind all of its items when run.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class AdapterRefreshRunnable implements Runnable {
    public final LiteReaderView view;

    public AdapterRefreshRunnable(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The adapter is fetched from the view when run() executes.
        LiteReaderView.getAdapter(view).notifyDataSetChanged();
    }
}
