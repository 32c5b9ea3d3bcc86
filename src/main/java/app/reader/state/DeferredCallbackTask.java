/*
 * A Runnable that asks the current reader controller to redraw its page when run. It does this
 * only if ads are enabled and AdConfig2.resolveActivity returns false for the owning config.
 */
package app.reader.state;

import app.reader.bridge.ReaderHolder;
import app.reader.menu.ReaderHelper;
import app.reader.ui.ReaderController;

public class DeferredCallbackTask implements Runnable {
    public final AdConfig2 owner;

    public DeferredCallbackTask(AdConfig2 adConfig2) {
        super();
        this.owner = adConfig2;
    }

    @Override
    public void run() {
        final boolean condition = ReaderHelper.isAdEnabled();
        if (!condition || AdConfig2.resolveActivity(this.owner)) {
            return;
        }
        // The shared holder instance is cast without a type check and may be null. A null holder
        // skips the refresh.
        final ReaderController readerController = (ReaderController) ReaderHolder.instance;
        if (readerController != null) {
            readerController.refreshPage();
        }
    }
}
