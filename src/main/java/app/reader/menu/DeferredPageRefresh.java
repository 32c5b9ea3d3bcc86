/*
 * Runnable that refreshes the current reader view with true, or returns quietly when there is
 * none.
 */
package app.reader.menu;

import app.reader.state.AdConfig2;

public class DeferredPageRefresh implements Runnable {
    @Override
    public void run() {
        AdConfig2 readerView = ReaderHelper.getCurrentReaderView();
        if (readerView == null) {
            return;
        }
        readerView.refresh(true);
    }

    public DeferredPageRefresh(ReaderMenuController controller) {
        // No-op
    }
}
