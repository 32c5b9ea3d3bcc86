/*
 * Runs SearchBoxDownloadDao.persistRecord for one OnlineBookInfo inside a database transaction,
 * handing it the stored dao and the database passed in. A thrown exception is turned into a false
 * result instead of propagating to the caller.
 */
package app.searchbox.download;

import android.database.sqlite.SQLiteDatabase;

import ad.feed.model.OnlineBookInfo;

public class BookRecordRemover extends SqliteTransaction {
    public final SearchBoxDownloadDao dao;
    public final OnlineBookInfo bookInfo;

    public BookRecordRemover(final SearchBoxDownloadDao dao, final OnlineBookInfo bookInfo) {
        super();
        this.dao = dao;
        this.bookInfo = bookInfo;
    }

    @Override
    public boolean doInTransaction(final SQLiteDatabase db) {
        try {
            // Exceptions are printed and roll the transaction back.
            SearchBoxDownloadDao.persistRecord(this.dao, db, this.bookInfo);
        }
        catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
        // Returns true only when persistRecord succeeds.
        return true;
    }
}
