package app.novel.shelf2;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import java.util.List;

import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.shelf.NovelShelfUtils;
import app.novel.shelf3.ShelfTipManager;

/**
 * Loads the shelf items from the database off the main thread, then hands them to
 * ShelfRefreshTask on the main thread to show in the tab.
 */
public class ShelfDbLoadTask implements Runnable {
    public final NovelBookShelfTab listContainer;

    public ShelfDbLoadTask(NovelBookShelfTab listContainer) {
        this.listContainer = listContainer;
    }

    @Override
    public void run() {
        List<NovelBookShelfItemInfo> items = ShelfTipManager.getInstance()
                .refreshShelfItems(NovelBookShelfTab.getContext(listContainer));
        NovelShelfUtils.runOnUiThread(new ShelfRefreshTask(this, items));
    }
}
