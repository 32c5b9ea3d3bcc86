/*
 * Sends the page status for its stored page type to the danmu bridge as "readerpv", skipping null
 * or empty status strings.
 */
package app.reader.menu;

import android.text.TextUtils;

public final class ReaderPvStatTask implements Runnable {
    public final int pageType;

    public ReaderPvStatTask(int i) {
        this.pageType = i;
    }

    @Override
    public void run() {
        String pageStatus = ReaderHelper.getPageStatus(this.pageType);
        if (TextUtils.isEmpty(pageStatus)) {
            return;
        }
        ReaderHelper.callDanmuMethod("readerpv", pageStatus);
    }
}
