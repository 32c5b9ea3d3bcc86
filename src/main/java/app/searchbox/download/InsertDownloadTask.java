/*
 * Builds a new searchboxdownload row from an OnlineBookInfo, the current user id and the current
 * time, and inserts it in one transaction. The dao passed to the constructor is not stored; only
 * the book is used.
 */
package app.searchbox.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import ad.feed.model.OnlineBookInfo;
import app.download.provider.DownloadColumns;
import app.novel.reader.util.NovelUtils;

public class InsertDownloadTask extends SqliteTransaction
{
    public final OnlineBookInfo book;

    @Override
    public boolean doInTransaction(SQLiteDatabase databaseIn)
    {
        try
        {
            ContentValues values = new ContentValues();
            values.put(DownloadColumns.bookauthor.name(), book.author);
            values.put(DownloadColumns.booknewchapter.name(), book.latestChapter);
            values.put(DownloadColumns.bookname.name(), book.novelName);
            values.put(DownloadColumns.bookcoverurl.name(), book.coverUrl);
            values.put(DownloadColumns.gid.name(), book.gid);
            // Stores the gap between the latest and update times whatever their order. For
            // example, latestTime 5000 with updateTime 3000, or the reverse, both give 2000.
            values.put(DownloadColumns.bookneednewtime.name(), Math.abs(book.latestTime -
                    book.updateTime));
            values.put(DownloadColumns.bookupdatetime.name(), book.updateTime);
            values.put(DownloadColumns.booksrc.name(), book.novelSrc);
            values.put(DownloadColumns.bookreadtime.name(), book.readTime);
            values.put(DownloadColumns.bookaccesstime.name(), book.accessTime);
            // A fresh row gets fixed values: booktype 2, download_id -1, operatestatus "add" and
            // an operatetime taken at insert time in milliseconds.
            values.put(DownloadColumns.booktype.name(), 2);
            // The viewprogress column takes the book's rating value.
            values.put(DownloadColumns.viewprogress.name(), book.rating);
            values.put(DownloadColumns.bookdownloadinfo.name(), book.downloadInfo);
            values.put(DownloadColumns.download_id.name(), -1);
            values.put(DownloadColumns.bookfree.name(), book.isFree());
            values.put(DownloadColumns.txtid.name(), book.txtId);
            // The uid column takes the value returned by NovelUtils.getUid at insert time, not a
            // field of the book.
            String uid = NovelUtils.getUid();
            values.put(DownloadColumns.uid.name(), uid);
            values.put(DownloadColumns.operatestatus.name(), "add");
            values.put(DownloadColumns.currentcid.name(), book.currentCid);
            values.put(DownloadColumns.operatetime.name(), System.currentTimeMillis());
            values.put(DownloadColumns.contenttype.name(), book.contentType);
            values.put(DownloadColumns.bookcurrentchapter.name(), book.currentChapter);
            // The task returns true whatever insert returns, including -1, which
            // SQLiteDatabase.insert gives when the insert fails. Thrown exceptions are only
            // printed, so run commits in every case.
            databaseIn.insert("searchboxdownload", null, values);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return true;
    }

    public InsertDownloadTask(SearchBoxDownloadDao dao, OnlineBookInfo book)
    {
        this.book = book;
    }
}
