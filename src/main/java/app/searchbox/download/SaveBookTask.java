/*
 * Saves the book through SearchBoxDownloadDao.insertBookDownload in one transaction, passing the
 * flag through unchanged.
 */
package app.searchbox.download;

import android.database.sqlite.SQLiteDatabase;

import ad.feed.model.OnlineBookInfo;

public class SaveBookTask extends SqliteTransaction
{
    public final SearchBoxDownloadDao dao;
    public final OnlineBookInfo book;
    public final boolean flag;

    public SaveBookTask(SearchBoxDownloadDao dao, OnlineBookInfo book, boolean flag)
    {
        this.dao = dao;
        this.book = book;
        this.flag = flag;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase databaseIn)
    {
        try {
            SearchBoxDownloadDao.insertBookDownload(dao, databaseIn, book, flag);
        } catch (Exception e) {
            // Any exception is only printed and true is still returned, so run marks the
            // transaction successful and commits.
            e.printStackTrace();
        }

        return true;
    }
}
