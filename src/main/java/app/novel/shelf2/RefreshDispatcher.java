/*
 * When run, posts a TabRefreshRunnable that wraps this object through NovelShelfUtils. That
 * runnable later reads this object's webTab to refresh the header.
 */
package app.novel.shelf2;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

import app.novel.shelf.NovelShelfUtils;

// Dispatch tab refresh event
public class RefreshDispatcher implements Runnable {
    public final NovelCommonWebTab webTab;

    public RefreshDispatcher(NovelCommonWebTab tab) {
        this.webTab = tab;
    }

    @Override
    public void run() {
        NovelShelfUtils.postRunnable(new TabRefreshRunnable(this));
    }
}
