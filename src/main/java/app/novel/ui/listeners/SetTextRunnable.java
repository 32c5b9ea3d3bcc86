/*
 * Sets the stored text on the activity's VIP banner text view when run, so the update can be
 * posted as a Runnable.
 */
package app.novel.ui.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class SetTextRunnable implements Runnable {
    public final NovelDownloadListActivity activity;
    public final String text;

    public SetTextRunnable(NovelDownloadListActivity activity, String str) {
        this.activity = activity;
        this.text = str;
    }

    @Override
    public void run() {
        NovelDownloadListActivity.getVipBannerText(activity).setText(text);
    }
}
