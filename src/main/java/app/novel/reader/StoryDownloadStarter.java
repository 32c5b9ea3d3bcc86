/*
 * Runnable that holds a catalog and a file name and passes both to NovelUtils.saveCatalogSafely
 * only when run, so the save happens on whichever thread runs it.
 */
package app.novel.reader;

import app.novel.reader.util.NovelUtils;

import ad.feed.model.CatalogInfo;

public final class StoryDownloadStarter implements Runnable {
    public final CatalogInfo task;
    public final String fileName;

    public StoryDownloadStarter(CatalogInfo task, String fileName) {
        this.task = task;
        this.fileName = fileName;
    }

    @Override // java.lang.Runnable
    public void run() {
        NovelUtils.saveCatalogSafely(this.task, this.fileName);
    }
}
