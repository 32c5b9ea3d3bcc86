/*
 * Runnable that, for an active span in the current book, clears the shared PageLoader's pageReady
 * flag and may throttle a refresh that has run too long.
 */
package app.reader.tts2;

import app.imageutil.ImageUtils2;

public class IdleCheckTask implements Runnable {
    public final PageLoader state;

    @Override
    public void run() {
        if (this.state.currentSpan != null && ImageUtils2.isCurrentBook()) {
            PageLoader pageLoader = this.state;
            pageLoader.pageReady = false;
            // A loadable left node ends the check before any elapsed-time test.
            if (pageLoader.canLoadPage(pageLoader.currentSpan.leftNode)) {
                return;
            }
            long elapsed = System.currentTimeMillis() - this.state.offset;
            PageLoader pageLoader2 = this.state;
            if (pageLoader2.loading && elapsed > pageLoader2.refreshInterval) {
                pageLoader2.throttleRefresh();
            }
        }
    }

    public IdleCheckTask(PageLoader pageLoader) {
        this.state = pageLoader;
    }
}
