package app.reader.cache;

import app.reader.callback.ReaderLinkListener;
import app.novel.reader2.NovelLog;
import app.reader.task.IReport;

/**
 * Forwards the failure message of a hijack-gid request to the link listener.
 */
public class HijackGidErrorCallback implements IReport {

    public final ReaderLinkListener callback;

    public HijackGidErrorCallback(ReaderDataRepository repository, ReaderLinkListener informer) {
        this.callback = informer;
    }

    @Override
    public void onResult(Object obj) {
        // obj must be a non-null Exception. The message passed on may itself be null.
        Exception exc = (Exception) obj;
        NovelLog.logDebugTagged("ReaderDataRepository",
                new StringBuilder().append("loadHijackGidFromServer:")
                        .append(exc.getMessage()).toString());
        callback.onLinkClick(exc.getMessage());
    }
}
