/*
 * Second step of RefreshDispatcher: when run, it takes the dispatcher's web tab and calls
 * updateHeaderRefresh on it with true.
 */
package app.novel.shelf2;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

// Runnable to invoke updateHeaderRefresh
public class TabRefreshRunnable implements Runnable {
    public final RefreshDispatcher dispatcher;

    public TabRefreshRunnable(RefreshDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        NovelCommonWebTab.updateHeaderRefresh(dispatcher.webTab, true);
    }
}
