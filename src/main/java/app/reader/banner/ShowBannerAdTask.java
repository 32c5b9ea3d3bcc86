/*
 * Hands the manager's current ad layout to the activity's bottom banner; BannerAdManager posts it
 * to the UI thread.
 */
package app.reader.banner;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ShowBannerAdTask implements Runnable {
    public final LiteReaderActivity activity;
    public final BannerAdManager manager;

    public ShowBannerAdTask(BannerAdManager manager, LiteReaderActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // adLayout is read when the task runs, not when it is built, so it may still be null.
        activity.showBottomBannerAd(manager.adLayout);
    }
}
