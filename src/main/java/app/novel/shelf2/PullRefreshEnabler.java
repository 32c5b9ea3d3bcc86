/*
 * Progress listener that enables pull-to-refresh on the web tab only while progress is zero or
 * below, and disables it for any positive progress. For example, 0 enables it, while 1 or 100
 * disables it.
 */
package app.novel.shelf2;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

import app.browser.bridge.AbstractProgressListener;

/**
 * Pull refresh enabler
 */
public class PullRefreshEnabler extends AbstractProgressListener {
    public final NovelCommonWebTab webTab;

    public PullRefreshEnabler(NovelCommonWebTab tab) {
        this.webTab = tab;
    }

    @Override
    public void onProgress(int progress) {
        if (progress <= 0) {
            NovelCommonWebTab.getPullToRefreshView(webTab).setPullRefreshEnabled(true);
        } else {
            NovelCommonWebTab.getPullToRefreshView(webTab).setPullRefreshEnabled(false);
        }
    }
}
