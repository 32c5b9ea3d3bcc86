/*
 * Hides the reader's bottom banner view on the thread it runs on; BannerAdManager posts it to the
 * UI thread.
 */
package app.reader.banner;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class HideBannerTask implements Runnable {
    public final LiteReaderActivity activity;

    public HideBannerTask(BannerAdManager manager, LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View view = activity.getBottomBannerView();
        if (view != null) {
            // INVISIBLE hides the banner but keeps its layout space, unlike GONE.
            view.setVisibility(View.INVISIBLE);
        }
    }
}
