/*
 * Keeps the NovelDownloadListActivity header in step with the download list. Every scroll delta
 * makes the activity update its header, and every scroll-state change stores the header item's
 * current height as the activity's scroll offset.
 */
package app.novel.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class DownloadListScrollListener extends RecyclerView.OnScrollListener {
    public final NovelDownloadListActivity activity;
    public DownloadListScrollListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.updateHeaderOnScroll();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        NovelDownloadListActivity.setScrollOffset(activity, NovelDownloadListActivity.getHeaderItem(activity).getHeight());
    }
}
