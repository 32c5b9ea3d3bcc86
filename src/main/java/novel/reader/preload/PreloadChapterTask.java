/*
 * Receives the result of the catalog load started by NovelDownloadHelper.requestPreload. Both
 * outcomes clear the shared downloading flag so that a later preload can start. On success it also
 * schedules a load of the stored chapter, unless that chapter is already held in memory.
 */
package novel.reader.preload;

import android.text.TextUtils;

import app.novel.reader2.NovelLog;
import app.novel.shelf.NovelShelfUtils;
import app.reader.bridge.ReaderHolder.ResultCallback;
import app.reader.cache.ChapterLoadTask2;
import app.reader.cache.ReaderDataHolder;

public final class PreloadChapterTask implements ResultCallback {

    public final long bookId;
    public final String chapterId;

    public PreloadChapterTask(String s1, long l) {
        chapterId = s1;
        bookId = l;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The flag is cleared before the chapter is queued, so a new preload request may start
        // while this chapter load is pending.
        NovelDownloadHelper.setDownloading(false);
        if (!TextUtils.isEmpty(chapterId))
            preloadCurrentChapter(chapterId, bookId);
    }

    @Override
    public final void onError(int i, String s) {
        NovelDownloadHelper.isDownloading = false;
    }

    private static void preloadCurrentChapter(final String chapterID, final long bookID) {
        if (TextUtils.isEmpty(chapterID)) {
            NovelLog.logWarn("ReaderDataService", "loadPiratedChapter: input params is invalid");
            throw null;
        }

        // Only load the chapter when it is not cached yet
        final Object cachedContent = ReaderDataHolder.repository.getChapterFromMemory(chapterID);
        if (cachedContent == null) {
            ChapterLoadTask2 task = new ChapterLoadTask2(bookID, chapterID, null);
            NovelShelfUtils.executeDefault(task, "preloadTransChapter", 0);
        }
    }

}
