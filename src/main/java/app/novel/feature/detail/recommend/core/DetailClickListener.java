/*
 * Opens a recommended book's detail page through the shared launcher, then logs the click with the
 * stored book id and hijack flag.
 */
package app.novel.feature.detail.recommend.core;

import android.view.View;

import app.novel.model.AdItem;
import app.crash.util.ClickThrottle;

public class DetailClickListener implements View.OnClickListener {
    public final String bookId;
    public final AdItem item;
    public final NovelDetailLauncher launcher;

    public final boolean isHijack;

    public DetailClickListener(NovelDetailLauncher launcher,
                        AdItem item,
                        String bookId,
                        boolean isHijack) {
        this.launcher = launcher;
        this.item = item;
        this.bookId = bookId;
        this.isHijack = isHijack;
    }

    @Override
    public void onClick(View v) {
        // A click caught by the 1000 ms throttle does neither the launch nor the logging.
        if (ClickThrottle.isFastClick(1000L)){
            return;
        }
        launcher.launch(item);
        launcher.reportStatistics("click", bookId, isHijack);
    }
}
