/*
 * A Runnable meant for an executor: it opens the writable database from the holder's helper and
 * runs the transaction on it. It calls the callback only when the transaction's succeeded flag is
 * set.
 */
package app.db.control;

import android.database.sqlite.SQLiteDatabase;

import app.searchbox.download.SqliteTransaction;

/**
 * Runs a transaction on the writable database and notifies the callback on success.
 */
public class NotifyTask implements Runnable {

    public final DatabaseHolder holder;
    public final SqliteTransaction query;
    public final CompletionCallback callback;

    public NotifyTask(DatabaseHolder holder, SqliteTransaction query, CompletionCallback callback) {
        this.holder = holder;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void run() {
        SQLiteDatabase db  = holder.openHelper.getWritableDatabase();
        query.run(db);
        // A null callback is allowed and simply skipped.
        if (query.succeeded && callback != null)
            callback.onComplete();
    }
}
