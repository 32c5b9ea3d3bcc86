/*
 * Re-applies the adapter's keyword highlight using the keyword the adapter currently holds,
 * passing null as the second argument.
 */
package app.reader.chapterlist;

public class CatalogRunnable implements Runnable {
    public final ChapterListAdapter2 controller;

    public CatalogRunnable(ChapterListAdapter2 adapter) {
        controller = adapter;
    }

    @Override
    public void run() {
        ChapterListAdapter2 adapter = controller;
        adapter.highlightKeyword(ChapterListAdapter2.getCurrentKeyword(adapter), null);
    }
}
