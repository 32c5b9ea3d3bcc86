/*
 * Maps item positions from the reader's settings menu onto reader actions held by a
 * ReaderMenuController. Most items look up a named ReaderAction in the host controller's action
 * map and run it only if it exists and is enabled. They then invalidate the BookTailManager
 * singleton and send a toolbar-click broadcast. Layout changes for positions 15 to 19 are followed
 * by a host page-state refresh after the switch. Background themes refresh inside their own branch
 * and return early, orientation and preferences clicks report to the host's statTracker, and
 * auto-flip defers its work to the main thread.
 */
package app.reader.menu;

import app.browser.model.ReaderHelper;
import app.novel.sdk.reader.callback.ActionCallback;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.reader.litereader.util.ThreadUtils;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import app.reader.tail.BookTailManager;
import app.reader.ui.ReaderAction;
import app.reader.view.ShiftPageAdapter;
import app.reader.view.ShiftPageViewController;

import com.baidu.searchbox.reader.view.BMenuView;

public class ReaderMenuClickListener3
implements BMenuView.ChapterNavigator {

    /**
     * Menu controller that every branch works through: its controller's action map, statTracker,
     * orientation, speech and page-state methods.
     */
    public final ReaderMenuController host;

    public ReaderMenuClickListener3(ReaderMenuController host) {
        this.host = host;
    }

    /**
     * Positions are fixed codes: 1–2 brightness, 3–8 background themes, 9 and 13 orientation, 12
     * more settings, 14 auto-flip, 15–17 line spacing, 18–19 font size. Any other value runs no
     * branch and skips the final refresh.
     */
    @Override
    public void onMenuItemClick(int position) {
        // Post delay for the auto-flip task in milliseconds; only case 14 can raise it, to 500.
        int delay = 0;
        ReaderAction action;
        switch (position) {
            default: {
                break;
            }
            // Font size items hide the open submenu first, then pass false for position 18 and
            // true for 19 to changeFontSize. The page-state refresh comes from the range check
            // after the switch.
            case 18: {
                this.host.hideSubMenu();
                ReaderMenuController.changeFontSize(this.host, false);
                BookTailManager.getInstance().invalidate();
                ReaderHelper.sendBroadcastEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "font_size");
                break;
            }
            case 19: {
                this.host.hideSubMenu();
                ReaderMenuController.changeFontSize(this.host, true);
                BookTailManager.getInstance().invalidate();
                ReaderHelper.sendBroadcastEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "font_size");
                break;
            }
            // Speech is stopped before the spacing change. A missing or disabled action is
            // skipped, yet the tail is still invalidated and the event still sent.
            case 15: {
                this.host.stopSpeech();
                action = this.host.controller.actions.get("lineSpaceClose");
                if (action != null && action.isEnabled()) {
                    action.execute(new Object[0]);
                }
                BookTailManager.getInstance().invalidate();
                ReaderHelper.sendBroadcastEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "line_space");
                break;
            }
            case 16: {
                this.host.stopSpeech();
                action = this.host.controller.actions.get("lineSpaceMiddle");
                if (action != null && action.isEnabled()) {
                    action.execute(new Object[0]);
                }
                BookTailManager.getInstance().invalidate();
                ReaderHelper.sendBroadcastEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "line_space");
                break;
            }
            case 17: {
                this.host.stopSpeech();
                action = this.host.controller.actions.get("lineSpaceLoose");
                if (action != null && action.isEnabled()) {
                    action.execute(new Object[0]);
                }
                BookTailManager.getInstance().invalidate();
                ReaderHelper.sendBroadcastEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "line_space");
                break;
            }
            // Brightness items only run their action: there is no tail invalidation, no broadcast
            // and, being outside 15–19, no later refresh.
            case 1: {
                action = this.host.controller.actions.get("increaseBrightness");
                if (action != null && action.isEnabled()) {
                    action.execute(new Object[0]);
                }
                break;
            }
            case 2: {
                action = this.host.controller.actions.get("decreaseBrightness");
                if (action != null && action.isEnabled()) {
                    action.execute(new Object[0]);
                }
                break;
            }
            // Each theme runs its action with true, refreshes page state itself and returns,
            // bypassing the check after the switch. The position is also passed to
            // trackBackgroundColor, e.g. 3 here for the simple theme.
            case 3: {
                action = this.host.controller.actions.get("simple");
                if (action != null && action.isEnabled()) {
                    action.execute(true);
                }
                BookTailManager.getInstance().invalidate();
                this.host.refreshPageState();
                ReaderHelper.sendBroadcastEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                ReadSettingsMenuView.trackBackgroundColor(3);
                return;
            }
            // From here through position 8 the tail is invalidated before the theme action runs,
            // whereas position 3 invalidates after it.
            case 4: {
                BookTailManager.getInstance().invalidate();
                action = this.host.controller.actions.get("eye_friendly");
                if (action != null && action.isEnabled()) {
                    action.execute(true);
                }
                this.host.refreshPageState();
                ReaderHelper.sendBroadcastEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                ReadSettingsMenuView.trackBackgroundColor(4);
                return;
            }
            case 5: {
                BookTailManager.getInstance().invalidate();
                action = this.host.controller.actions.get("parchment");
                if (action != null && action.isEnabled()) {
                    action.execute(true);
                }
                this.host.refreshPageState();
                ReaderHelper.sendBroadcastEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                ReadSettingsMenuView.trackBackgroundColor(5);
                return;
            }
            case 6: {
                BookTailManager.getInstance().invalidate();
                action = this.host.controller.actions.get("memory");
                if (action != null && action.isEnabled()) {
                    action.execute(true);
                }
                this.host.refreshPageState();
                ReaderHelper.sendBroadcastEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                ReadSettingsMenuView.trackBackgroundColor(6);
                return;
            }
            case 7: {
                BookTailManager.getInstance().invalidate();
                action = this.host.controller.actions.get("darkyellow");
                if (action != null && action.isEnabled()) {
                    action.execute(true);
                }
                this.host.refreshPageState();
                ReaderHelper.sendBroadcastEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                ReadSettingsMenuView.trackBackgroundColor(7);
                return;
            }
            case 8: {
                BookTailManager.getInstance().invalidate();
                action = this.host.controller.actions.get("gray");
                if (action != null && action.isEnabled()) {
                    action.execute(true);
                }
                this.host.refreshPageState();
                ReaderHelper.sendBroadcastEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                ReadSettingsMenuView.trackBackgroundColor(8);
                return;
            }
            // Orientation clicks report stat code "6" together with the book read type code;
            // position 13 uses the same code for landscape.
            case 9: {
                this.host.setOrientation("portrait");
                String[] args = new String[]{"6", this.host.getBookReadTypeCode()};
                ActionCallback callback = this.host.statTracker;
                if (callback != null) {
                    callback.onAction(ReaderEvent.EVENT_CLICK_MENU_ITEM, args);
                }
                return;
            }
            // Hides the current menu before running the preferences action, which is skipped when
            // the host's controller is null.
            case 12: {
                this.host.hideCurrentMenu();
                if (this.host.controller != null) {
                    action = this.host.controller.actions.get("preferences");
                    if (action != null && action.isEnabled()) {
                        action.execute(new Object[0]);
                    }
                }
                BookTailManager.getInstance().invalidate();
                // Besides invalidating, this drops the tail manager's thanksView and cachedBitmap
                // references.
                BookTailManager tailManager = BookTailManager.getInstance();
                tailManager.thanksView = null;
                tailManager.cachedBitmap = null;
                // More-settings clicks report stat code "7".
                String[] args = new String[]{"7", this.host.getBookReadTypeCode()};
                ActionCallback callback = this.host.statTracker;
                if (callback != null) {
                    callback.onAction(ReaderEvent.EVENT_CLICK_MENU_ITEM, args);
                }
                ReaderHelper.sendBroadcastEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "more_setting");
                break;
            }
            case 13: {
                this.host.setOrientation("landscape");
                String[] args = new String[]{"6", this.host.getBookReadTypeCode()};
                ActionCallback callback = this.host.statTracker;
                if (callback != null) {
                    callback.onAction(ReaderEvent.EVENT_CLICK_MENU_ITEM, args);
                }
                break;
            }
            case 14: {
                // A non-null, valid current page info triggers a page list update and a 500 ms
                // delay before the auto-flip task; otherwise the task is posted with no delay.
                if (app.novel.reader.core.menu.ReaderHelper.getCurrentPageInfo() != null && app.novel.reader.core.menu.ReaderHelper.getCurrentPageInfo().isValid()) {
                    app.novel.reader.core.menu.ReaderHelper.updatePageList(true);
                    delay = 500;
                }
                // The page view and its adapter may be absent; then no pages are filtered and no
                // refresh is requested, but the task is still posted.
                ShiftPageViewController pageView = app.novel.reader.core.menu.ReaderHelper.getPageView();
                if (pageView != null) {
                    ShiftPageAdapter adapter = pageView.adapter;
                    if (adapter != null) {
                        // drop chapter-end comment pages before refreshing
                        for (ReaderPage page : adapter.pageList) {
                            if (page.state == PageState.CHAPTER_END_COMMENT) {
                                adapter.pageList.remove(page);
                            }
                        }
                        // Asks the adapter to refresh its pages after filtering, passing true.
                        adapter.refreshPageList(true);
                    }
                }
                // Posted, so the task runs after the page list refresh above has been requested; on
                // the UI thread, as it hides the menu and changes the window.
                ThreadUtils.postDelayedOnMain(new AutoFlipMenuTask(this), delay);
            }
        }
        // line spacing and font size items need a follow-up update on the host
        if (position >= 15 && position <= 19) {
            // Runs after the switch, so for 15–17 it follows tail invalidation and the broadcast,
            // and for 18–19 it follows the submenu hide and font change.
            this.host.refreshPageState();
        }
    }

}
