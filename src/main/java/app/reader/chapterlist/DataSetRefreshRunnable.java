/*
 * Same as the other adapter refresh runnable: running it calls notifyDataSetChanged on the held
 * chapter-list adapter.
 */
package app.reader.chapterlist;

public class DataSetRefreshRunnable implements Runnable {
    public final ChapterListAdapter2 adapter;

    public DataSetRefreshRunnable(ChapterListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
