package app.novel.shelf2;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.reader.bookshelf.event.EventSubscriber;
import app.novel.shelf.event.ShelfEditEvent;

public class ShelfSyncCallback implements EventSubscriber {

    public final NovelBookShelfTab shelfTab;

    public ShelfSyncCallback(NovelBookShelfTab shelfTab) {
        this.shelfTab = shelfTab;
    }

    /**
     * The "edit shelf" menu item was tapped: the edit screen opens with no book preselected.
     */
    @Override
    public void onEvent(Object obj) {
        ShelfEditEvent booValue = (ShelfEditEvent) obj;
        NovelBookShelfTab.callHandleAddResult(shelfTab, false, -1L, 0);
    }

}
