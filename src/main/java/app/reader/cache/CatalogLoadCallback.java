/*
 * Receives a server catalog result, merges it into the catalog the repository already holds for
 * the book, stores the merged catalog in memory and in persistent storage, and reports a converted
 * page group to the callback. A null bundle, a null dataset or a failed merge is reported as error
 * code 2 instead. With a null callback, every outcome is dropped silently, but caching still
 * happens on success.
 */
package app.reader.cache;

import app.reader.callback.ResultCallback;
import app.reader.bridge.PageGroup;
import app.novel.reader.util.NovelUtils;
import app.ads.core.ResultListener;
import ad.feed.model.CatalogInfo;
import app.novel.reader2.NovelLog;
import com.teltavik.app.reader.cache.model.ChapterBundle;

public class CatalogLoadCallback implements ResultListener {
    public final long bookId;
    public final ReaderDataRepository cache;
    public final ResultCallback listener;

    public CatalogLoadCallback(ReaderDataRepository readerDataRepository, ResultCallback resultCallback, long bookId) {
        this.cache = readerDataRepository;
        this.listener = resultCallback;
        this.bookId = bookId;
    }

    @Override // ResultListener
    public void onResult(Object obj) {
        // The cast accepts a ChapterBundle or null; any other result type throws
        // ClassCastException.
        ChapterBundle chapterBundle = (ChapterBundle) obj;
        if (chapterBundle == null || chapterBundle.getDataset() == null) {
            ResultCallback callback = this.listener;
            if (callback != null) {
                callback.onError(2, "server return catalogApiResult is null");
                return;
            }
            return;
        }
        NovelLog.logDebugTagged("ReaderDataRepository", "load server ChapterList success");
        CatalogInfo dataset = chapterBundle.getDataset();
        // Merges the existing catalog for bookId with the server dataset and its item list; a null
        // merge result counts as failure below.
        CatalogInfo updateBookDirectory = NovelUtils.updateBookDirectory(this.cache.getCatalog(this.bookId), "", dataset, dataset.getItems(), true, dataset.isOptimize(), false);
        if (updateBookDirectory == null) {
            ResultCallback callback = this.listener;
            if (callback != null) {
                callback.onError(2, "updateBookDirectory error");
                return;
            }
            return;
        }
        // The label becomes the book id as text (id 42 gives "42") before conversion and caching,
        // so both cached and saved copies carry it.
        updateBookDirectory.setLabel(String.valueOf(this.bookId));
        PageGroup transferCatalog = NovelUtils.transferCatalog(updateBookDirectory);
        // The in-memory cache is updated before the persistent save, and the callback fires only
        // after both.
        this.cache.cacheCatalog(updateBookDirectory);
        this.cache.saveCatalog(updateBookDirectory);
        ResultCallback callback = this.listener;
        if (callback != null) {
            callback.onSuccess(transferCatalog);
        }
    }
}
