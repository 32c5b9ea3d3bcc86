/*
 * Runs one SqliteTransaction against the writable database of the dao's helper. If the transaction
 * then marks itself succeeded, it notifies the optional write callback.
 */
package app.searchbox.download;

public class PostWriteRunnable implements Runnable {
    public final SearchBoxDownloadDao dbHelper;
    public final SqliteTransaction task;
    public final WriteCallback callback;

    @Override
    public void run() {
        this.task.run(SearchBoxDownloadDao.getDbHelper(this.dbHelper).getWritableDatabase());
        // A null callback or an unsuccessful task skips notification.
        if (this.task.succeeded && this.callback != null) {
            this.callback.onComplete();
        }
    }

    public PostWriteRunnable(final SearchBoxDownloadDao dbHelper, final SqliteTransaction task, final WriteCallback callback) {
        super();
        this.dbHelper = dbHelper;
        this.task = task;
        this.callback = callback;
    }
}
