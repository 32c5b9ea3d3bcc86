/*
 * Writes the held book through SearchBoxDownloadDao.writeRecord inside one transaction.
 */
package app.searchbox.download;

import android.database.sqlite.SQLiteDatabase;

import ad.feed.model.OnlineBookInfo;

public class ClearProgressTask extends SqliteTransaction
{
    public final SearchBoxDownloadDao dao;
    public final OnlineBookInfo book;

    public ClearProgressTask(SearchBoxDownloadDao dao, OnlineBookInfo book)
    {
        this.dao = dao;
        this.book = book;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase databaseIn)
    {
        try {
            SearchBoxDownloadDao.writeRecord(dao, databaseIn, book);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
