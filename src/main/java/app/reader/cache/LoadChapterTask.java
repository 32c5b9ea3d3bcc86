/*
 * Runnable that asks the repository to load a catalog from the server for the stored id, with the
 * stored callback receiving the result.
 */
package app.reader.cache;

import app.reader.callback.ResultCallback;

public final class LoadChapterTask implements Runnable {
    public final long chapterId;
    public final ResultCallback listener;

    public LoadChapterTask(long chapterId, ResultCallback resultCallback) {
        this.chapterId = chapterId;
        this.listener = resultCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        ReaderDataHolder.repository.loadCatalogFromServer(this.chapterId, this.listener);
    }
}
