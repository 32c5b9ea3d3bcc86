/*
 * Runnable that asks the tab's shelf data to refresh everything, passing true, and does nothing
 * when the tab has no shelf data.
 */
package app.novel.shelf2;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Book shelf callback task
 */
public class BookShelfCallbackTask implements Runnable {
    public final NovelBookShelfTab tab;

    public BookShelfCallbackTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        if (NovelBookShelfTab.getShelfData(tab) != null) {
            NovelBookShelfTab.getShelfData(tab).refreshAll(true);
        }
    }
}
