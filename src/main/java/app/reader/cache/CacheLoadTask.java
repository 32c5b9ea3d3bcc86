/*
 * Runnable that answers a chapter-extra request from the repository's local store unless a refresh
 * is asked for, and otherwise has the repository load it with the stored request time and
 * callback.
 */
package app.reader.cache;

import app.reader.callback.ResultCallback;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderState;

public class CacheLoadTask implements Runnable {
    public final BookInfo request;
    public final boolean refresh;
    public final ResultCallback listener;
    public final long requestTime;

    /**
     * The loader argument is neither stored nor used; only the other four values are kept.
     */
    public CacheLoadTask(PiratedCatalogLoader loader, boolean refresh, BookInfo bookInfo, ResultCallback resultCallback, long requestTime) {
        this.refresh = refresh;
        this.request = bookInfo;
        this.listener = resultCallback;
        this.requestTime = requestTime;
    }

    @Override
    public void run() {
        ReaderState cachedState;
        // The local lookup runs only when refresh is false, and a null result falls through to the
        // load branch.
        if (!this.refresh && (cachedState = ReaderDataHolder.repository.getChapterExtraLocal(this.request)) != null) {
            this.listener.onSuccess(cachedState);
        } else {
            ReaderDataHolder.repository.loadChapterExtra(this.requestTime, this.listener);
        }
    }
}
