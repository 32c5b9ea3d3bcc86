/*
 * Runnable that scrolls the catalog's chapter list to a fixed position and invalidates the list so
 * it redraws with that row selected.
 */
package app.tts.menu.catalog;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogView;

public class SelectChapterRunnable implements Runnable {
    public final CatalogView catalogView;
    public final int position;

    public SelectChapterRunnable(CatalogView catalogView, int position) {
        this.catalogView = catalogView;
        this.position = position;
    }

    @Override
    public void run() {
        CatalogView.getChapterList(catalogView).setSelection(position);
        CatalogView.getChapterList(catalogView).invalidate();
    }
}
