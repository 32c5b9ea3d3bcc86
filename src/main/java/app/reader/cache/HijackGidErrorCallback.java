/*
 * Receives an Exception from a failed hijack gid request, logs its message and passes the same
 * message to the ReaderLinkListener's onLinkClick.
 */
package app.reader.cache;

import app.reader.callback.ReaderLinkListener;
import app.novel.reader2.NovelLog;
import app.ads.core.ResultListener;

public class HijackGidErrorCallback implements ResultListener {

    public final ReaderLinkListener callback;

    public HijackGidErrorCallback(ReaderDataRepository repository, ReaderLinkListener informer) {
        this.callback = informer;
    }

    @Override
    public void onResult(Object obj) {
        // The result is expected to be an Exception; any other type throws ClassCastException
        // here.
        Exception exc = (Exception) obj;
        NovelLog.logDebugTagged("ReaderDataRepository",
                new StringBuilder().append("loadHijackGidFromServer:")
                        .append(exc.getMessage()).toString());
        callback.onLinkClick(exc.getMessage());
    }
}
