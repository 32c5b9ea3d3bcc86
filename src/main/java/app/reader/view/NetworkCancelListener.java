/*
 * Reacts to a cancelled network request for the reader. It first flags the widget's animation
 * provider for a refresh, then reads the current reader controller's ad config and page model list
 * to pick one outcome: consume a pending forced reload, reset the reader state, record a failed
 * chapter segment, or reset and repaint the widget. The repaint after the cache-key check happens
 * only when the page holder's dispatcher is absent or holds the key.
 */
package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache.PageHolder;
import app.data.store.cache.disk.CacheFiles;
import app.data.store.cache.disk.RequestDispatcher;
import app.cache2.BookReadType;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.reader.bridge.ReaderHolder;
import app.reader.menu.ReaderHelper;
import app.reader.menu.CancelCallback;
import app.reader.menu.ReaderMenuController;
import app.reader.state.AdConfig2;
import app.reader.ui.ReaderController;

public class NetworkCancelListener implements CancelCallback {
    public final WidgetReloadRunnable owner;

    public NetworkCancelListener(WidgetReloadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        ReaderMenuController controller2 = ZLAndroidWidget.getAnimationProvider(owner.widget);
        if (controller2 != null) {
            ZLAndroidWidget.getAnimationProvider(owner.widget).refreshPending = true;
        }
        ReaderController controller =
                (ReaderController) ReaderHolder.ReaderHost.instance;
        if (controller == null || controller.getAdConfig() == null) {
            return;
        }
        AdConfig2 config = controller.getAdConfig();
        PageModelList list = config.pageModels;
        // A forced reload swallows exactly one cancel: the flag is cleared here, so the next
        // cancel goes through the checks below.
        if ((list != null) && list.forcedReload) {
            list.forcedReload = false;
            return;
        }

        // offline books have nothing to retry, so only the reader state is reset
        if (list == null
                || list.readType == BookReadType.PLAIN_OFFLINE
                || list.readType == BookReadType.ORGANIZED_OFFLINE) {
            controller.resetState();
            return;
        }

        // A load still in progress is not repainted over; only the reader state is reset.
        if (controller.loading) {
            controller.resetState();
            return;
        }

        PageHolder team =
                ReaderHelper.getPageHolder(owner.widget.getContext());
        // Without a page holder there is no dispatcher to consult, so the widget is simply
        // redrawn.
        if (team == null) {
            owner.widget.reset();
            owner.widget.repaint();
            return;
        }

        // With no position known, one segment for the current chapter is marked as a network data
        // failure, and the widget is redrawn to show that state.
        if (!list.hasPosition) {
            list.addSegment(
                    config.bookInfo.chapterIndex,
                    1,
                    ChapterStatus.FAILED_NETWORK_DATA_ERROR
            );
            owner.widget.reset();
            owner.widget.repaint();
            return;
        }

        // The key combines book id, current chapter index and read type with the constant 4, so it
        // must match how the dispatcher's entries are keyed.
        String key = CacheFiles.buildCacheKey(
                list.bookId,
                config.bookInfo.chapterIndex,
                list.readType,
                4
        );
        RequestDispatcher dispatcher = team.page;
        // without a dispatcher the key counts as matching
        boolean matches = dispatcher == null
                || dispatcher.contains(key);
        // When the dispatcher lacks the key, nothing is reset and hasPosition stays set.
        if (matches) {
            list.hasPosition = false;
            owner.widget.reset();
            owner.widget.repaint();
        }
    }

}
