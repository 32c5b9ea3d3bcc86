package app.novel.reader;

import android.app.Activity;
import android.text.TextUtils;

import app.browser.model.BrowserInfo;
import app.novel.reader.util.NovelUtils;

/**
 * Opens a share the reader prepared (NovelAdHelper.showShareDialog): the browser info's action is
 * the scheme that opens the share page, run once the activity is still there.
 */
public class OpenShareRunnable implements Runnable {
    public final Activity activity;
    public final BrowserInfo browserInfo;
    public final ActivityCallback callback;

    public OpenShareRunnable(Activity activity, BrowserInfo browserInfo, ActivityCallback callback) {
        this.activity = activity;
        this.browserInfo = browserInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (activity == null || activity.isFinishing() || browserInfo == null
                || TextUtils.isEmpty(browserInfo.action)) {
            return;
        }
        NovelUtils.openScheme(browserInfo.action);
    }
}
