/*
 * Listens for the end of the catalog refresh that comes before the last page. When the refreshed
 * catalog holds more chapters than were counted before the refresh, it starts an immediate online
 * chapter load. A ReloadCallback is attached to that load, and it resets and redraws the page
 * view. The count captured at construction is the baseline for the comparison and is also part of
 * the cache key.
 */
package lastpage;

import android.content.Context;

import core.reader.menu.common.mode.LoadMode;

import app.cache2.PageModelList;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.data.store.cache.disk.CacheListener;
import app.data.store.cache.disk.CacheFiles;
import app.cache.PageHolder;
import app.cache.LoadOnlineChapterTask;

public final class LastPageCatalogCallback implements CacheListener {
    public final PageModelList reader;
    public final int catalogSize;
    public final Context context;
    public final Book book;
    public final PageHolder loader;

    public LastPageCatalogCallback(PageModelList reader, int catalogSize, Context context, Book book, PageHolder loader) {
        this.reader = reader;
        this.catalogSize = catalogSize;
        this.context = context;
        this.book = book;
        this.loader = loader;
    }

    @Override
    public void onEvent(int type, Object... datas) {
        // Only event type 0 with exactly one payload entry is acted on; other types, a null array
        // or any other length are ignored.
        if (type == 0) {
            if (datas == null) {
                return;
            }
            if (datas.length == 1) {
                // only reload when the catalog gained chapters
                if (reader.directory.chapters.size() > catalogSize) {
                    int position = ((Integer)datas[0]).intValue();

                    try {
                        // If building or starting the task throws CachedCharStorageException, the
                        // exception is swallowed, so no reload happens and the caller is not told.
                        LoadOnlineChapterTask loadOnlineChapterTask = new LoadOnlineChapterTask(context, CacheFiles.buildCacheKey(book.getNovelId(), catalogSize, book.getReadType(), 3), book, position, 2, reader, new ReloadCallback(this));
                        loader.startLoad(1, book.getNovelId(), LoadMode.ONLINEIMMEDIATELY, loadOnlineChapterTask, false);
                    } catch (CachedCharStorageException ignored) {
                    }
                }
            }
        }
    }
}
