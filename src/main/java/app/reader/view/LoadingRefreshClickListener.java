/*
 * Click handler for the reader's loading view. In page modes 2 and 3 it prepares the next chapter
 * and notifies the reader host; in other modes it reports a refresh click, refreshes the owner's
 * page, starts loading again and sends a page click event.
 */
package app.reader.view;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.menu.ReaderHelper;
import app.reader.stats.event.EventReporter;

public class LoadingRefreshClickListener implements View.OnClickListener {
    public final ZLAndroidWidget owner;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (ReaderHelper.pageMode == 2 || ReaderHelper.pageMode == 3) {
            ReaderHelper.prepareNextChapter();
            ReaderHost host = ReaderManager.getInstance(this.owner.getContext()).launcher;
            // If there is no launcher host, the notification is skipped, but the chapter is still
            // prepared.
            if (host != null) {
                host.invokeMethod("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK", (Object) null);
            }
            // Returning here keeps the refresh path below from also running in these modes.
            return;
        }
        EventReporter.reportEvent("", "click", "reader_loading", "reader_loading_refresh", "");
        this.owner.refreshPage();
        ZLAndroidWidget.startLoading(this.owner);
        ReaderHelper.sendPageEvent("click");
    }

    public LoadingRefreshClickListener(ZLAndroidWidget $anonymous0) {
        this.owner = $anonymous0;
    }
}
