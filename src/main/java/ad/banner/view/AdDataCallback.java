/*
 * Handles the result of an ad-data request. A null, invalid or failed result hides the ad and
 * records show state 3. A valid result is posted to the main thread through AdDataLoadRunnable so
 * that it can be bound to the host view.
 */
package ad.banner.view;

import ad.feed.model.AdData;
import app.net.callback.ResultCallback;
import app.ads.core.NovelReportUtils;
import app.novel.reader2.NovelLog;
import app.novel.shelf.NovelShelfUtils;

public class AdDataCallback implements ResultCallback {

    public final ReaderAdHostView owner;

    @Override
    public void onSuccess(Object result) {
        AdData adData = (AdData) result;
        if (adData == null || !adData.isValid()) {
            AdDispatcher.hideAd();
            NovelLog.logDebugTagged("adinside", "！！parse ad data fail， hide ad");
            NovelReportUtils.saveAdShowState(3);
            return;
        }
        // The binding runs on the main thread whatever thread delivered the result.
        NovelShelfUtils.postOnMainThread(new AdDataLoadRunnable(this, adData));
    }

    public AdDataCallback(ReaderAdHostView host) {
        this.owner = host;
    }

    @Override
    public void onFailure() {
        AdDispatcher.hideAd();
        NovelLog.logDebugTagged("adinside", "！！obtain ad data fail， hide ad");
        NovelReportUtils.saveAdShowState(3);
        NovelShelfUtils.postOnMainThread(new HideAdRunnable(this));
    }
}
