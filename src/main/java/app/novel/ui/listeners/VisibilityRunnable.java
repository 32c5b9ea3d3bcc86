/*
 * When run, hides the activity's VIP banner button if hidden is true and shows it otherwise, so
 * the change can be posted and applied later.
 */
package app.novel.ui.listeners;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class VisibilityRunnable implements Runnable {
    public final NovelDownloadListActivity activity;
    public final boolean hidden;

    public VisibilityRunnable(NovelDownloadListActivity activity, boolean hidden) {
        this.activity = activity;
        this.hidden = hidden;
    }

    @Override
    public void run(){
        NovelDownloadListActivity.getVipBannerButton(this.activity)
                .setVisibility(this.hidden ? View.GONE : View.VISIBLE);
    }
}
