/*
 * Handles the outcome of an ad load. A valid ad is pushed onto the repository's shared adStack and
 * passed to the callback. An invalid ad or a failure runs showTask instead. Both paths then report
 * book events and the ad timing through NovelAdHelper.
 */
package app.ads.core;

import app.novel.reader.NovelAdHelper;
import ad.feed.model.AdData;
import ubc.UbcFlowHandler;

public class AdLoadCallback2 implements app.net.callback.ResultCallback {
    public final Task showTask;
    public final UbcFlowHandler adData;
    public final ValueCallback callback;

    public AdLoadCallback2(NovelAdRepository repository, Task task, UbcFlowHandler handler, ValueCallback callback) {
        this.showTask = task;
        this.adData = handler;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        AdData ad = (AdData) obj;
        if (ad.isValid()) {
            NovelAdRepository.adStack.push(ad);
            callback.onResult(ad);
        } else {
            showTask.execute();
        }
        // This success event is reported even when the ad was invalid and showTask ran.
        NovelAdHelper.reportReaderBookEvent("adsuccess");
        NovelAdHelper.reportReaderAdTime(adData);
    }

    @Override
    public void onFailure() {
        showTask.execute();
        NovelAdHelper.reportReaderBookEvent("adfail");
        NovelAdHelper.reportReaderBookEvent("adcontenterror");
        NovelAdHelper.reportReaderAdTime(adData);
    }
}
