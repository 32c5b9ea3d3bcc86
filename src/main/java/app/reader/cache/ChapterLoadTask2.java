/*
 * Wraps a chapter-content load as a Runnable for deferred or off-thread execution; the repository
 * is read from ReaderDataHolder only when run() executes, not at construction.
 */
package app.reader.cache;

import app.reader.callback.ResultCallback;

public final class ChapterLoadTask2 implements Runnable {
    public final long bookId;
    public final ResultCallback listener;
    public final String tag;

    public ChapterLoadTask2(long l, String string, ResultCallback chapterContentCallback) {
        this.bookId = l;
        this.tag = string;
        this.listener = chapterContentCallback;
    }

    @Override
    public void run() {
        ReaderDataHolder.repository.loadChapterContent(this.bookId, this.tag, this.listener);
    }
}
