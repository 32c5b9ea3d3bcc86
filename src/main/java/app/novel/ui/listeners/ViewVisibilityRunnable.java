/*
 * Shows or hides the activity's network error view when run. True maps to VISIBLE and false to
 * GONE, which also takes the view out of layout.
 */
package app.novel.ui.listeners;

import android.view.View;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class ViewVisibilityRunnable implements Runnable {
    public final NovelDownloadListActivity activity;
    public final boolean visible;

    public ViewVisibilityRunnable(NovelDownloadListActivity activity, boolean z) {
        this.activity = activity;
        this.visible = z;
    }

    @Override
    public void run() {
        // A null network error view makes run a no-op.
        if (NovelDownloadListActivity.getNetworkErrorView(activity) != null) {
            NovelDownloadListActivity.getNetworkErrorView(activity).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
