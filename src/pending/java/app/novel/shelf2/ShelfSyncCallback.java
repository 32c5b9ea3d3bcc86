package app.novel.shelf2;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.reader.bookshelf.event.InitCallback;
import common.novel.sdk.business.data.ShelfSyncEvent;

public class ShelfSyncCallback implements InitCallback {

    public final NovelBookShelfTab shelfTab;

    public ShelfSyncCallback(NovelBookShelfTab shelfTab) {
        this.shelfTab = shelfTab;
    }

    /**
     * Reloads the shelf with false, -1L and 0 after every callback. The sync result is cast but
     * never inspected.
     */
    @Override
    public void onEvent(Object obj) {
        ShelfSyncEvent booValue = (ShelfSyncEvent) obj;
        NovelBookShelfTab.refreshShelf(shelfTab, false, -1L, 0);
    }

}
