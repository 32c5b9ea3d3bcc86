/*
 * Handles a chapter chosen from the menu. A position inside owner.eventList is mapped to its
 * TimedStatEvent, which is handed to owner.pendingMenu.onPageRequest.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

import app.reader.bridge.TimedStatEvent;

/**
 * 章节条目被选中时的回调
 */
public class ChapterItemSelectListener implements BMenuView.ChapterNavigator {
    public final ReaderMenuController owner;

    public ChapterItemSelectListener(ReaderMenuController owner){
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position) {
        if (owner.eventList != null && position >= 0 && position < owner.eventList.size()) {
            if (owner.pendingMenu != null) {
                TimedStatEvent item = owner.eventList.get(position);
                owner.pendingMenu.onPageRequest(item);
            }
        }
        // The menu is hidden even when the position is out of range or there is no list or pending
        // menu.
        owner.hideCurrentMenu();
    }
}
