/*
 * A task that turns the pull-to-refresh list's footer on or off when it runs. The on/off flag is
 * fixed when the task is constructed.
 */
package app.novel.reader2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;

public class ListRefreshRunnable implements Runnable {
    public final PullToRefreshListView listView;
    public final boolean refreshing;

    public ListRefreshRunnable(DiscoveryNovelCommentActivity activity, PullToRefreshListView listView, boolean refreshing) {
        this.listView = listView;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        listView.setFooterEnabled(refreshing);
    }
}
