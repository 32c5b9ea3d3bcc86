/*
 * Runnable that answers a request for one chapter. Unless forceReload is set, it looks up the
 * record's chapterId in the shared repository and hands a cached record to the listener.
 * Otherwise, it has the repository load the chapter from the book locator and the requested
 * record.
 */
package app.reader.cache;

import app.reader.bridge.BookInfo;
import app.reader.bridge.ReadRecord;
import app.reader.callback.ResultCallback;
import app.novel.reader2.NovelLog;

/**
 * Serves a chapter from the repository cache unless a reload is forced,
 * otherwise loads it from the server.
 */
public class ChapterLoadTask implements Runnable {
    public final BookInfo locator;
    public final ReadRecord chapter;
    public final ResultCallback listener;
    public final boolean forceReload;
    public ChapterLoadTask(PiratedCatalogLoader loader, boolean forceReload, ReadRecord chapter, ResultCallback listener,BookInfo locator) {
        this.forceReload = forceReload;
        this.chapter = chapter;
        this.listener = listener;
        this.locator = locator;
    }
    @Override
    public void run() {
        if (!forceReload) {
            ReadRecord cached = ReaderDataHolder.repository.findChapterById(chapter.chapterId);
            if (cached != null) {
                NovelLog.logDebug("ReaderDataService","loadPiratedChapter: get from cache success");
                listener.onSuccess(cached);
                // Returning here keeps a cache hit from also starting a server load.
                return;
            }
        }
        // This line runs on a forced reload or a cache miss, and the listener is passed through
        // unchanged.
        ReaderDataHolder.repository.loadChapterByRecord(this.locator,chapter, listener);
    }
}
