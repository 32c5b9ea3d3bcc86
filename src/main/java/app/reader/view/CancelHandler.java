/*
 * Flags the widget's page animation for a refresh, then runs a chain of guards over the reader
 * controller held in ReaderHolder, its ad config, the book's read type, the page model and the
 * page holder. Only when every guard passes and the cached pages include the current chapter's key
 * does it clear the page model's position flag and reset and repaint the widget.
 */
package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.menu.ReaderHelper;
import app.reader.bridge.ReaderHolder;
import app.reader.menu.CancelCallback;

import app.reader.ui.ReaderController;
import app.cache2.BookReadType;
import app.cache2.PageModelList;
import app.reader.state.AdConfig2;

import app.data.store.cache.disk.CacheFiles;
import app.cache.PageHolder;

public class CancelHandler implements CancelCallback {

    public final ZLAndroidWidget widget;

    @Override
    public void onCancel() {

        // The refresh flag is set before any guard, so it still takes effect when a later check
        // returns early.
        if(ZLAndroidWidget.getAnimationProvider(widget) != null) {
            ZLAndroidWidget.getAnimationProvider(widget).refreshPending = true;
        }

        final ReaderController controller = ((ReaderController) ReaderHolder.reader);

        if (controller == null) {
            return;
        }

        if(controller.getAdConfig() == null) {
            return;
        }


        if(controller.book != null && controller.book.getReadType() == BookReadType.PLAIN_OFFLINE) {
            return;
        }

        AdConfig2 adControlller = controller.getAdConfig();

        PageModelList pageModel = adControlller.pageModel;
        if(pageModel == null) {
            return;
        }

        PageHolder pageHolder = ReaderHelper.getPageHolder(widget.getContext());
        if(pageHolder == null || !pageModel.hasPosition) {
            return;
        }

        // The key combines the book id, the chapter index from the ad config and the page model's
        // read type.
        String cacheKey = CacheFiles.buildCacheKey(pageModel.bookId, adControlller.chapters.chapterIndex, pageModel.readType, 4);

        // A null page set does not stop the reset; only a non-null set that lacks the key does.
        if(pageHolder.page != null && !pageHolder.page.contains(cacheKey)) {
            return;
        }

        // Clearing hasPosition makes later cancels stop at the check above until the flag is set
        // again.
        pageModel.hasPosition = false;
        widget.reset();
        widget.repaint();
    }

    public CancelHandler(ZLAndroidWidget widget) {
        this.widget = widget;
    }
}
