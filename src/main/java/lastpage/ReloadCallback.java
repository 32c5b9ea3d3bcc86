/*
 * Resets and refreshes the current page view on every cache event while a book is open, whatever
 * the event type or payload. The LastPageCatalogCallback passed to the constructor is not kept.
 */
package lastpage;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.library.ReaderLibrary;
import app.reader.page.PageView;

import app.data.store.cache.disk.CacheListener;

public class ReloadCallback implements CacheListener {
    public ReloadCallback(LastPageCatalogCallback lastPageCatalogCallback) {
    }

    @Override
    public void onEvent(int type, Object... datas) {
        ReaderLibrary readerLibrary = (ReaderLibrary) ZLibrary.Instance();
        if (readerLibrary != null && readerLibrary.getCurrentBook() != null) {
            PageView pageView = readerLibrary.getPageView();
            if (pageView == null) {
                return;
            }
            pageView.reset();
            pageView.refresh();
        }
    }
}
