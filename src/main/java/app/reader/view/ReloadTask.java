/*
 * Runnable that calls AutoScrollManager.startScrolling(false). Only when resume is set does it
 * also mark auto-scroll as speed-adjusting, move it to the edge offset, show the current menu and
 * refresh the reader.
 */
package app.reader.view;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;

public final class ReloadTask implements Runnable {
    public final boolean resume;
    public final FBReader reader;

    @Override // java.lang.Runnable
    public void run() {
        AutoScrollManager.startScrolling(false);
        if (this.resume) {
            AutoScrollManager.speedAdjusting = true;
            // With ads enabled, the edge offset goes into the shared scroll position. Otherwise it
            // is applied to the page curl view, if one exists.
            if (ShiftPageViewController.isAdEnabled()) {
                AutoScrollManager.scrollPosition = AutoScrollManager.edgeOffset;
            } else if (AutoScrollManager.pageCurlView != null) {
                AutoScrollManager.pageCurlView.setScrollOffset(AutoScrollManager.edgeOffset);
            }
            ReaderMenuController menuController = ReaderHelper.getMenuController();
            if (menuController != null) {
                menuController.showCurrentMenu();
            }
            if (this.reader != null) {
                this.reader.refresh();
            }
        }
    }

    public ReloadTask(final boolean resume, final FBReader reader) {
        this.resume = resume;
        this.reader = reader;
    }
}
