/*
 * When run, sets the pull-to-refresh list's has-more-data flag to the stored boolean. The activity
 * passed to the constructor is not kept.
 */
package app.novel.reader2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;

public class RefreshRunnable implements Runnable {
    /**
     * Passed unchanged to setHasMoreData when run.
     */
    public final boolean refreshing;
    public final PullToRefreshListView view;

    public RefreshRunnable(DiscoveryNovelCommentActivity discoveryNovelCommentActivity, PullToRefreshListView pullToRefreshView, boolean refreshing) {
        this.view = pullToRefreshView;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        this.view.setHasMoreData(this.refreshing);
    }
}
