/*
 * Asks the host to fetch the legal top notice, but skips the request while the top notice view is
 * visible or the guide bubble tip is showing. When both a host and a legal notice exist, the
 * notice text is sent under the fetch key.
 */
package app.reader.action;

import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.LoadingDismissAction;

import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.menu.BubbleTip;
import app.reader.tail.DanmuGuideController;

public class LegalNoticeFetcher implements Runnable {
    public final LoadingDismissAction outer;

    public LegalNoticeFetcher(LoadingDismissAction outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (FBReader.getTopNoticeView(outer.reader) != null && FBReader.getTopNoticeView(outer.reader).getVisibility() == View.VISIBLE) {
            return;
        }
        BubbleTip tipPopup = DanmuGuideController.getInstance().tipPopup;
        // A null popup counts as not showing.
        boolean tipShowing = (tipPopup != null && !tipPopup.isNotShowing());
        if (tipShowing) {
            return;
        }
        ReaderHost host = ReaderManager.getInstance(outer.reader.getApplicationContext()).readerHost;
        if (host != null && FBReader.getLegalNotice(outer.reader) != null) {
            host.sendNotice("NOTIFY_FETCH_LEGAL_READER_TOP_NOTICE", FBReader.getLegalNotice(outer.reader).text);
        }
    }
}
