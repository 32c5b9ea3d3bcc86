/*
 * Turns a chapter-loading failure, delivered as an Exception, into a tagged debug log line and an
 * error callback with code 0 and the exception's message.
 */
package app.reader.cache;

import app.reader.callback.ResultCallback;
import app.ads.core.ResultListener;
import app.novel.reader2.NovelLog;
import app.common.util.text.ChapterSourceStrings;

public class ChapterLoadErrorCallback implements ResultListener {
    public final ResultCallback listener;

    @Override // ResultListener
    public void onResult(Object obj) {
        // A non-Exception result throws ClassCastException; a null message is appended to the log
        // as "null" and passed to onError as null.
        Exception error = (Exception) obj;
        StringBuilder message = ChapterSourceStrings.newBuilder("loadChapterFromServer:");
        message.append(error.getMessage());
        NovelLog.logDebugTagged("ReaderDataRepository", message.toString());
        ResultCallback resultCallback = this.listener;
        if (resultCallback != null) {
            resultCallback.onError(0, error.getMessage());
        }
    }

    /**
     * The repository argument is ignored; only the callback, which may be null, is kept.
     */
    public ChapterLoadErrorCallback(ReaderDataRepository repository, ResultCallback resultCallback) {
        this.listener = resultCallback;
    }
}
