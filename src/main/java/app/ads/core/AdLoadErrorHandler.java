package app.ads.core;

import app.novel.reader.NovelAdHelper;
import app.novel.reader2.NovelLog;
import ubc.UbcFlowHandler;

/**
 * Error listener for a pirated-ad load. It logs the exception message under the repository tag,
 * runs the fallback task, and then reports two encode-read failure events and the request time.
 */
public class AdLoadErrorHandler implements ResultListener {
    public final Task adLoader;
    public final UbcFlowHandler fallbackCallback;

    public AdLoadErrorHandler(NovelAdRepository repository, Task task, UbcFlowHandler flowHandler) {
        this.adLoader = task;
        this.fallbackCallback = flowHandler;
    }

    @Override
    public void onResult(Object errorObj) {
        // The argument must be an Exception; any other type throws here before logging or
        // fallback.
        Exception error = (Exception) errorObj;
        NovelLog.logErrorTagged("NovelAdRepository", "load pirated ad:" + error.getMessage());
        // The fallback runs before the reports, so a throw from the task skips all three reports.
        adLoader.execute();
        NovelAdHelper.reportEncodeReadEvent("adfail");
        NovelAdHelper.reportEncodeReadEvent("adcontenterror");
        NovelAdHelper.reportAdRequestTime(fallbackCallback);
    }
}
