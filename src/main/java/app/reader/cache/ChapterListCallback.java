/*
 * Reports a failed chapter-list load: the received result is treated as an exception, logged under
 * the repository tag and passed to the stored callback as error code 2.
 */
package app.reader.cache;

import app.ads.core.ResultListener;
import app.novel.reader2.NovelLog;
import app.reader.callback.ResultCallback;

public class ChapterListCallback
        implements ResultListener {
    public final ResultCallback listener;

    public ChapterListCallback(ReaderDataRepository iReaderDataSource, ResultCallback tag) {
        this.listener = tag;
    }

    @Override
    public void onResult(Object object) {
        // The result must be an Exception; any other type fails this cast.
        Exception exception = (Exception) object;
        NovelLog.logDebugTagged("ReaderDataRepository", new StringBuilder("loadChapterList error:").append(exception.getMessage()).toString());
        ResultCallback tag = this.listener;
        if (tag != null) {
            tag.onError(2, exception.getMessage());
        }
    }
}
