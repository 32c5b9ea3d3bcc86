/*
 * Wraps a book id in a Runnable so that clearing that book's catalog cache through NovelUtils runs
 * whenever the Runnable is executed.
 */
package app.novel.reader;

import android.content.Context;

import app.novel.reader.util.NovelUtils;

public final class CacheClearTask implements Runnable {

    public final Context context;
    public final String bookId;

    public CacheClearTask(final Context context, final String bookId) {
        this.context = context;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        NovelUtils.clearCatalogCache(bookId);
    }
}
