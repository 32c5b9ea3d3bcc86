/*
 * Runnable that answers one catalog request. Unless forceReload is set, it asks the shared
 * repository for cached catalog pages for the locator and hands a hit straight to the listener. On
 * a miss or a forced reload, it starts a server load by catalogId with the same listener.
 */
package app.reader.cache;

import app.reader.bridge.BookInfo;
import app.reader.bridge.PageGroup;
import app.reader.callback.ResultCallback;
import app.novel.reader2.NovelLog;

/**
 * Serves a catalog from the repository cache unless a reload is forced,
 * otherwise loads it from the server.
 */
public class CatalogLoadTask implements Runnable {
    public final BookInfo locator;
    public final long catalogId;
    public final ResultCallback listener;
    public final boolean forceReload;
    public CatalogLoadTask(PiratedCatalogLoader loader, boolean forceReload, BookInfo locator, ResultCallback listener, long catalogId) {
        this.forceReload = forceReload;
        this.locator = locator;
        this.listener = listener;
        this.catalogId = catalogId;
    }
    @Override
    public void run() {
        if (!forceReload) {
            PageGroup cached =  ReaderDataHolder.repository.getCatalogPages(locator);
            if (cached != null) {
                NovelLog.logDebug("ReaderDataService","loadPiratedCatalog: get from cache success");
                listener.onSuccess(cached);
                // Returning here keeps a cache hit from also starting a server load.
                return;
            }
        }
        // This line runs on a forced reload or a cache miss; the cache lookup was keyed by
        // locator, but the server load is keyed by catalogId.
        ReaderDataHolder.repository.loadCatalogFromServer(catalogId,listener);
    }
}
