/*
 * Runnable that removes the bottom loading item from the reader view's adapter, but only while the
 * view's loading-shown flag is set.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ViewRemovalRunnable implements Runnable {
    public final LiteReaderView view;

    public ViewRemovalRunnable(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!LiteReaderView.isLoadingShown(view)) {
            return;
        }
        // The flag is cleared after the removal, so running this again does nothing until the flag
        // is set once more.
        LiteReaderView.getAdapter(view).updateBottomLoading(LoadEvent.remove);
        LiteReaderView.setLoadingShown(view, false);
    }
}
