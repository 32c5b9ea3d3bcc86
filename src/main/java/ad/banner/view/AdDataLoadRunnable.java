/*
 * Runs on the main thread to bind freshly loaded ad data to a ReaderAdHostView. It stores the
 * response on the host, then builds the host's ad data from that response plus any tracking action
 * and payload. Next it records the response in the shared PageStateManager under the host's page
 * id, and finally lets the host handle the data. The order matters because each later step reads
 * what the earlier steps stored on the host.
 */
package ad.banner.view;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import ad.feed.model.AdData;
import app.novel.reader2.NovelLog;
import app.novel.reader.util.NovelUtils;

public class AdDataLoadRunnable implements Runnable {

    public final AdDataCallback parent;
    public final AdData adData;

    @Override
    public void run() {
        ReaderAdHostView.setAdResponse(parent.owner, adData);
        ReaderAdHostView host = parent.owner;
        // When there is no tracking info, both extra arguments are null, so the pair is built from
        // the response alone.
        ReaderAdHostView.setAdData(host,
                NovelUtils.buildSectionPair(ReaderAdHostView.getAdResponse(host),
                        ReaderAdHostView.getTrackingInfo(parent.owner) != null
                                ? ReaderAdHostView.getTrackingInfo(parent.owner).action
                                : null,
                        ReaderAdHostView.getTrackingInfo(parent.owner) != null
                                ? ReaderAdHostView.getTrackingInfo(parent.owner).payload
                                : null));
        // This is skipped when the page id is empty, so a response for an unnamed page is not
        // cached and the current page id is left unchanged.
        if (!TextUtils.isEmpty(ReaderAdHostView.getPageId(parent.owner))) {
            PageStateManager manager = PageStateManager.getInstance();
            String pageId = ReaderAdHostView.getPageId(parent.owner);
            AdData adResponse = ReaderAdHostView.getAdResponse(parent.owner);
            ConcurrentHashMap<String, AdData> responses = manager.adMap;
            if (responses != null) {
                responses.put(pageId, adResponse);
            }
            if (ReaderAdHostView.isPreviewMode(parent.owner)) {
                // The assignment inside the log call sets curPageId as well as logging it, so the
                // current page id changes only in preview mode.
                NovelLog.logDebugTagged("bannerals",
                        "setCurPageId = "
                                + (PageStateManager.getInstance().curPageId = ReaderAdHostView
                                        .getPageId(parent.owner)));
            }
        }
        ReaderAdHostView.handleAdData(parent.owner);
    }

    public AdDataLoadRunnable(AdDataCallback parent, AdData adData) {
        this.parent = parent;
        this.adData = adData;
    }
}
