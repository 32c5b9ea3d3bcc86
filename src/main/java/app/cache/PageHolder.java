/*
 * Keeps the most recently constructed holder in a static field and hands page-load requests to its
 * dispatcher. Until page is assigned, both startLoad and release do nothing.
 */
package app.cache;

import app.reader.callback.ReaderStateHolder;
import core.reader.menu.common.mode.LoadMode;

import app.data.store.cache.disk.CacheFiles;
import app.data.store.cache.disk.PageLoader;
import app.data.store.cache.disk.RequestDispatcher;

public class PageHolder {
    public static PageHolder instance;
    public PageLoader pageData;
    public RequestDispatcher page = null;

    public PageHolder() {
        instance = this;
    }

    public void startLoad(int pageIndex, String levelId, LoadMode mode, ReaderStateHolder statHost, boolean ifCache) {
        RequestDispatcher requestDispatcher;
        if (statHost != null && (requestDispatcher = this.page) != null && (statHost instanceof CacheFiles)) {
            CacheFiles task = (CacheFiles) statHost;
            // The task is given the dispatcher before it is enqueued. Any host other than a
            // CacheFiles is ignored without notice.
            task.dispatcher = this.page;
            requestDispatcher.enqueue(pageIndex, levelId, mode, task, ifCache);
        }
    }

    public void release() {
        RequestDispatcher requestDispatcher = this.page;
        if (requestDispatcher != null) {
            requestDispatcher.cancelCurrent();
        }
    }
}
