/*
 * Starts or stops the activity's shimmer view and shows or hides it to match the visible flag. If
 * the shimmer view is null, run does nothing.
 */
package app.novel.ui.listeners;

import android.view.View;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class ViewStateRunnable implements Runnable {
    public final NovelDownloadListActivity activity;
    public final boolean visible;

    public ViewStateRunnable(NovelDownloadListActivity activity, boolean z) {
        this.activity = activity;
        this.visible = z;
    }

    @Override
    public void run() {
        if (NovelDownloadListActivity.getShimmerView(activity) != null) {
            if (visible) {
                NovelDownloadListActivity.getShimmerView(activity).startShimmer();
            } else {
                NovelDownloadListActivity.getShimmerView(activity).stopShimmer();
            }
            // The animation call comes first, then the visibility. True pairs startShimmer with
            // VISIBLE, and false pairs stopShimmer with GONE.
            NovelDownloadListActivity.getShimmerView(activity).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
