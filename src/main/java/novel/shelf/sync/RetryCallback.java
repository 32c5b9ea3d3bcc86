/*
 * On success, decrements the shelf sync's pending count, clears the no-login shelf cache and
 * enqueues another shelf sync request with the same listener, force flag, source and retry flag it
 * was built with. On failure it only decrements the pending count.
 */
package novel.shelf.sync;

import app.novel.reader.shelf.cache.store.ShelfCacheHolder;
import app.net.callback.ResultCallback;

public final class RetryCallback implements ResultCallback {
    public final ResultCallback listener;
    public final boolean forceSync;
    public final String source;
    public final boolean retry;

    public RetryCallback(ResultCallback callback, boolean force, String source, boolean retry) {
        this.listener = callback;
        this.forceSync = force;
        this.source = source;
        this.retry = retry;
    }

    @Override
    public void onSuccess(Object data) {
        String resp = (String) data;
        BookShelfSync.decrementPendingCount();
        ShelfCacheHolder.shelfCache.clearNoLoginShelf();
        BookShelfSync.enqueueRequest(this.listener, this.forceSync, this.source, this.retry);
    }

    @Override
    public void onFailure() {
        // Nothing is re-enqueued here, so a failed call ends this chain of requests.
        BookShelfSync.decrementPendingCount();
    }
}
