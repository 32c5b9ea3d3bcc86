package lastpage;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import engine.reader.core.ui.android.library.ReaderLibrary;
import engine.reader.core.view.page.PageView;

import store.cache.disk.host.BookTaskHost;

public class ReloadCallback implements BookTaskHost.CacheListener {
    public ReloadCallback(LastPageCatalogCallback lastPageCatalogCallback) {
    }

    @Override
    public void onEvent(int type, Object... datas) {
        // The event type and data are ignored. Any event redraws the current page view.
        ReaderLibrary readerLibrary = (ReaderLibrary) ZLibrary.Instance();
        // Nothing is redrawn when no book is open or no page view exists.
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
