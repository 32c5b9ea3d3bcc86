package app.searchbox.download;

import android.database.sqlite.SQLiteDatabase;

import ad.feed.model.OnlineBookInfo;

/**
 * Passes progress to updateBookType for one book.
 */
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
        }

        // Errors are swallowed, so this always commits whatever was written.
        return true;
    }
}
