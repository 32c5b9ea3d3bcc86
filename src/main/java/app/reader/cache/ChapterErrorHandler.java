/*
 * Error listener for a chapter load. It casts the result to an Exception, logs its message and
 * passes that message to the wrapped callback with code 0.
 */
package app.reader.cache;

import app.reader.callback.ResultCallback;
import app.novel.reader2.NovelLog;
import app.ads.core.ResultListener;
import app.common.util.text.ChapterSourceStrings;

public class ChapterErrorHandler implements ResultListener {
    public final ResultCallback listener;
    public ChapterErrorHandler(ReaderDataRepository repository, ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object errorObj) {
        Exception e = (Exception) errorObj;
        NovelLog.logDebug("ReaderDataRepository", ChapterSourceStrings.newBuilder("loadChapterFromServer:").append(e.getMessage()).toString());
        // Code 0 is used here, while ChapterResponseHandler reports an empty server result with
        // code 2.
        listener.onError(0, e.getMessage());

    }
}
