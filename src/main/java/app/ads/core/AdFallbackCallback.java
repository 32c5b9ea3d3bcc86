package app.ads.core;

import app.net.callback.ResultCallback;
import app.novel.ad.video.ApiSession;
import app.novel.reader.NovelAdHelper;
import ubc.UbcFlowHandler;

/**
 * Turns the outcome of an ad request into a listener call plus reader event reports. On success,
 * the result is passed as an ApiSession to the listener. Then "adsuccess" and the elapsed time are
 * reported through the flow handler. On failure, the stored task runs first, and only then are the
 * two failure events and the time reported.
 */
public class AdFallbackCallback implements ResultCallback {
    public final Task adLoader;
    public final UbcFlowHandler fallbackCallback;
    public final ResultListener successCallback;

    public AdFallbackCallback(NovelAdRepository repository, Task task, UbcFlowHandler flowHandler, ResultListener listener) {
        this.adLoader = task;
        this.fallbackCallback = flowHandler;
        this.successCallback = listener;
    }

    @Override
    public void onSuccess(Object adResult) {
        // Any result that is not an ApiSession throws here, so neither the listener nor the
        // reports run.
        ApiSession session = (ApiSession) adResult;
        successCallback.onResult(session);
        NovelAdHelper.reportReaderBookEvent("adsuccess");
        NovelAdHelper.reportReaderAdTime(fallbackCallback);
    }

    @Override
    public void onFailure() {
        // The fallback task starts before reporting, and the time report on both paths reads the
        // same flow handler.
        adLoader.execute();
        NovelAdHelper.reportReaderBookEvent("adfail");
        NovelAdHelper.reportReaderBookEvent("adcontenterror");
        NovelAdHelper.reportReaderAdTime(fallbackCallback);
    }
}
