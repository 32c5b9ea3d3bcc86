/*
 * Updates the matching searchboxdownload rows from a book detail object in one transaction. The
 * column values come from one of two dao builders. Before the update, booktype and
 * bookdownloadinfo may then be overridden.
 */
package app.searchbox.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;
import app.download.provider.DownloadColumns;

public class UpdateBookTask extends SqliteTransaction
{
    public final SearchBoxDownloadDao manager;
    public final BuyChapterDetailBase info;
    public final int bookType;
    public final String whereClause;
    public final String[] whereArgs;

    @Override
    public boolean doInTransaction(SQLiteDatabase dbIn) {
        try
        {
            ContentValues values;
            // An OnlineBookInfo is mapped by contentValuesOf; any other BuyChapterDetailBase goes
            // through detailValuesOf.
            if (info instanceof OnlineBookInfo)
            {
                values = SearchBoxDownloadDao.contentValuesOf(manager, (OnlineBookInfo) info);
            }
            else
            {
                values = SearchBoxDownloadDao.detailValuesOf(manager, info);
            }

            // A bookType of -1 leaves booktype as the builder set it. For example, bookType 2
            // writes 2, while -1 adds nothing.
            if (bookType != -1)
            {
                values.put(DownloadColumns.booktype.name(), bookType);
            }
            // TextUtils.isEmpty is true for null or a zero-length string, so only a non-empty
            // downloadInfo replaces the built value.
            if (!TextUtils.isEmpty(info.downloadInfo))
            {
                values.put(DownloadColumns.bookdownloadinfo.name(), info.downloadInfo);
            }

            dbIn.update("searchboxdownload", values, whereClause, whereArgs);
        }
        catch (Exception e)
        {
            // A failure is printed and true is still returned, so run commits.
            e.printStackTrace();
        }

        return true;
    }

    public UpdateBookTask(SearchBoxDownloadDao dao, BuyChapterDetailBase info, int bookType,
                          String whereClause, String[] whereArgs)
    {
        this.manager = dao;
        this.info = info;
        this.bookType = bookType;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }
}
