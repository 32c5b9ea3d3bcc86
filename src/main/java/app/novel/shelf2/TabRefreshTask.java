/*
 * Runnable that calls updateHeaderRefresh with true on its web tab directly. It has the same
 * effect as TabRefreshRunnable, without a dispatcher.
 */
package app.novel.shelf2;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

/**
 * Tab refresh task
 */
public class TabRefreshTask implements Runnable {
    public final NovelCommonWebTab webTab;

    public TabRefreshTask(NovelCommonWebTab tab) {
        this.webTab = tab;
    }

    @Override
    public void run() {
        NovelCommonWebTab.updateHeaderRefresh(webTab, true);
    }
}
