/*
 * Runnable that starts the refresh animation on the pull-to-refresh list view it holds; the
 * constructor keeps only the list view and drops the activity argument.
 */
package app.novel.reader2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;

public class CommentListRefresher implements Runnable {

    public final PullToRefreshListView listView;

    public CommentListRefresher(DiscoveryNovelCommentActivity activity, PullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.startRefreshing();
    }
}
