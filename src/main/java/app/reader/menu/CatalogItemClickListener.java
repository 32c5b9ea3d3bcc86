/*
 * Opens a chapter when a catalog entry is selected. It records the load start time and the chapter
 * index for performance tracking, then opens the chapter through the shared reader controller and
 * refreshes, scrolls and resets the page state. After that it hides the menu and reports the
 * click. If storage fails while opening, an error is shown and the remaining page steps are
 * skipped.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.cache2.PageModelList;
import app.reader.bridge.ReaderHolder;
import app.reader.bridge.ReaderHost;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.reader.performance.PerformanceTracker;
import app.reader.ui.ReaderController;

/**
 * Click listener for catalog item clicks.
 */
public class CatalogItemClickListener implements BMenuView.ChapterNavigator {

    public final ReaderMenuController controller;

    public CatalogItemClickListener(ReaderMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onChapterSelected(int chapterIndex) {
        // The timing is recorded before the open call, so the tracked load time includes opening
        // the chapter.
        PerformanceTracker.loadStartTime = System.currentTimeMillis();
        PerformanceTracker.pendingChapterIndex = chapterIndex;

        ReaderController readerController = (ReaderController) ReaderHolder.instance;
        if (readerController != null) {
            try {
                // The target position is built from three zeros.
                readerController.openChapter(chapterIndex, PageModelList.formatPosition(0, 0, 0));
                readerController.refreshChapter();
                ReaderHelper.scrollToPage(chapterIndex);
                ReaderHelper.resetPageState();
                PerformanceTracker.schedulePageStatusCheck();
            } catch (CachedCharStorageException e) {
                readerController.showError(null);
            }
        }

        // The menu is hidden and the click reported even when no reader controller exists or the
        // chapter failed to open.
        controller.hideCurrentMenu();

        app.browser.model.ReaderHelper.sendBroadcastEvent(
                ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "catalog_bookmark", "catalog_item");

        ReaderHost host = ReaderHelper.getReaderHost();
        if (host != null) {
            host.sendEvent("NOTIFY_LEGAL_STOP_VIDEO_AD", (Object) null);
        }
    }
}
