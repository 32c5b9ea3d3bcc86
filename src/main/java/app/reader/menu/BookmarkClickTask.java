/*
 * Runnable for a bookmark click: it first reports EVENT_CLICK_BOOKMARK with eventParam to the
 * dispatcher, when one is set, and then lets the main menu view handle the click.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.MainMenuView;

import app.novel.sdk.reader.callback.ReaderEvent;
import app.novel.sdk.reader.callback.ActionCallback;

public class BookmarkClickTask implements Runnable {
    public final MainMenuView menuView;
    public final ActionCallback eventDispatcher;
    public final String eventParam;

    public BookmarkClickTask(MainMenuView view, ActionCallback dispatcher, String s) {
        this.menuView = view;
        this.eventDispatcher = dispatcher;
        this.eventParam = s;
    }

    @Override
    public void run() {
        if (eventDispatcher != null) {
            eventDispatcher.onAction(ReaderEvent.EVENT_CLICK_BOOKMARK, eventParam);
        }
        // This runs whether or not a dispatcher exists.
        menuView.onBookmarkClick();
    }
}
