/*
 * Delegates a single download-record update to SearchBoxDownloadDao.updateDownloadRecord within a
 * transaction, passing the dao, the database, the book record and a status code.
 */
package app.searchbox.download;

import android.database.sqlite.SQLiteDatabase;

import ad.feed.model.OnlineBookInfo;

public class BookRecordWriter extends SqliteTransaction {
    public final SearchBoxDownloadDao dao;
    public final OnlineBookInfo record;
    public final int status;

    public BookRecordWriter(final SearchBoxDownloadDao dao, final OnlineBookInfo record, final int status) {
        super();
        this.dao = dao;
        this.record = record;
        this.status = status;
    }

    @Override
    public boolean doInTransaction(final SQLiteDatabase db) {
        SearchBoxDownloadDao.updateDownloadRecord(this.dao, db, this.record, this.status);
        // Exceptions from the update are not caught here and propagate out; otherwise the result
        // is always true.
        return true;
    }
}
