/*
 * Applies SearchBoxDownloadDao.updateBookType to the held book with the given progress value
 * inside one transaction.
 */
package app.searchbox.download;

import android.database.sqlite.SQLiteDatabase;

import ad.feed.model.OnlineBookInfo;

public class ProgressUpdateTask extends SqliteTransaction
{
    public final SearchBoxDownloadDao dao;
    public final OnlineBookInfo book;
    public final int progress;

    public ProgressUpdateTask(SearchBoxDownloadDao dao, OnlineBookInfo book, int progress)
    {
        this.dao = dao;
        this.book = book;
        this.progress = progress;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase databaseIn)
    {
        try {
            SearchBoxDownloadDao.updateBookType(dao, databaseIn, book, progress);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning false makes SqliteTransaction.run skip setTransactionSuccessful, so the
            // update is rolled back and succeeded stays false.
            return false;
        }

        // Only reached when the update succeeded, so commit what was written.
        return true;
    }
}
