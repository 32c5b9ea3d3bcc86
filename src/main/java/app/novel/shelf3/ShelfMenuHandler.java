/*
 * Carries out the action picked from the shelf pop-up menu when the host ShelfPopMenu hands an
 * item to onBookFreeLoaded. Each item type posts a shelf event, stores the shelf display mode in
 * preferences, or calls into AdHelper, NovelAdHelper or NovelUtils, and reports click statistics;
 * the popup window is dismissed afterwards.
 */
package app.novel.shelf3;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.reader.NovelAdHelper;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.StatsReporter;
import app.novel.ad.AdState;
import app.novel.shelf.NovelShelfUtils;
import app.novel.shelf.event.ShelfEditEvent;
import app.novel.shelf.event.ShelfModeChangeEvent;
import app.novel.util.AdHelper;
import app.novel.sdk.reader.feature.tts.ad.setup.pref.TtsPrefs;

public class ShelfMenuHandler implements BookFreeListener {
    /**
     * Supplies the context for the actions and the popup window that is dismissed after each pick.
     */
    public final ShelfPopMenu host;

    public ShelfMenuHandler(ShelfPopMenu host) {
        this.host = host;
    }

    @Override
    public void onBookFreeLoaded(PopMenuItem item) {
        // An item type with no case here only dismisses the menu.
        switch (item.type) {
            case SHELF_EDIT:
                AdState.sInstance.freeze();
                NovelShelfUtils.postEvent(new ShelfEditEvent());
                // Edit, grid and list report through StatsReporter as well; every case reports a
                // click under STAT_PAGE and shelf_more with its own label.
                StatsReporter.reportShelfAction("click", "edit");
                NovelShelfUtils.reportUserEvent(NovelHomeActivity.STAT_PAGE, "click", "shelf_more", "shelf_edit", null,
                        null, null);
                break;
            case SHELF_ALL_GRID:
                AdState.sInstance.freeze();
                // Grid stores shelf mode 1 and marks grid mode as used; list stores mode 2 without
                // touching that flag. Both write the preference before posting
                // ShelfModeChangeEvent, so the event follows the stored change.
                TtsPrefs.getPrefs("NOVEL_SP_BOOK_SHELF").putInt("key_book_shelf_mode", 1);
                TtsPrefs.getPrefs("NOVEL_SP_BOOK_SHELF").putBoolean("key_book_shelf_grid_mode_used", true);
                NovelShelfUtils.postEvent(new ShelfModeChangeEvent());
                StatsReporter.reportShelfAction("click", "sudoku");
                NovelShelfUtils.reportUserEvent(NovelHomeActivity.STAT_PAGE, "click", "shelf_more", "sudoku", null,
                        null, null);
                break;
            case SHELF_ALL_LIST:
                AdState.sInstance.freeze();
                TtsPrefs.getPrefs("NOVEL_SP_BOOK_SHELF").putInt("key_book_shelf_mode", 2);
                NovelShelfUtils.postEvent(new ShelfModeChangeEvent());
                StatsReporter.reportShelfAction("click", "list");
                NovelShelfUtils.reportUserEvent(NovelHomeActivity.STAT_PAGE, "click", "shelf_more", "list", null,
                        null, null);
                break;
            case GROUP_CREATE:
                AdState.sInstance.freeze();
                AdHelper.openGroupCreate(host.context, 0);
                NovelShelfUtils.reportUserEvent(NovelHomeActivity.STAT_PAGE, "click", "shelf_more", "new_group", null, null, null);
                break;
            case SETTINGS_ADD_TO_DESK:
                // This is the only branch that does not freeze the ad state first.
                NovelAdHelper.addToDesktop(host.context);
                NovelShelfUtils.reportUserEvent(NovelHomeActivity.STAT_PAGE, "click", "shelf_more", "addtohome", null, null, null);
                break;
            case HISTORY:
                AdState.sInstance.freeze();
                NovelUtils.refreshShelfState(host.context);
                NovelShelfUtils.reportUserEvent(NovelHomeActivity.STAT_PAGE, "click", "shelf_more", "history", null, null, null);
                break;
        }
        // Runs after every case, so a pick always closes the menu; host.popMenu and its
        // popupWindow must be set by now or this throws.
        host.popMenu.popupWindow.dismiss();
    }

}
