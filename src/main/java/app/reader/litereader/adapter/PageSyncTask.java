/*
 * Tells the callback's reader view that the callback's chapter index has finished loading.
 */
package app.reader.litereader.adapter;

public class PageSyncTask implements Runnable {
    public final ChapterLoadCallback2 manager;

    public PageSyncTask(ChapterLoadCallback2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.view.onChapterLoaded(manager.chapterIndex);
    }
}
