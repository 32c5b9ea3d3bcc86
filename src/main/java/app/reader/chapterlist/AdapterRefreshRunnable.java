/*
 * Packages a notifyDataSetChanged call on the held chapter-list adapter as a Runnable, so the
 * refresh can run later.
 */
package app.reader.chapterlist;

public class AdapterRefreshRunnable implements Runnable {
    public final ChapterListAdapter2 adapter;

    public AdapterRefreshRunnable(ChapterListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
