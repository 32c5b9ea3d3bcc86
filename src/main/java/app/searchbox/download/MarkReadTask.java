/*
 * Updates the matching searchboxdownload rows in one transaction, setting their access time to the
 * given value and is_read to 0.
 */
package app.searchbox.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.download.provider.DownloadColumns;

public class MarkReadTask extends SqliteTransaction
{
    public final long accessTime;
    public final String whereClause;
    public final String[] whereArgs;

    /**
     * The dao argument is not stored; only the time and the where clause are kept.
     */
    public MarkReadTask(SearchBoxDownloadDao dao, long accessTime, String whereClause, String[] whereArgs)
    {
        this.accessTime = accessTime;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase databaseIn)
    {
        try
        {
            ContentValues values = new ContentValues();
            values.put(DownloadColumns.bookaccesstime.name(), this.accessTime);
            values.put(DownloadColumns.is_read.name(), 0);
            // A null whereClause updates every row. Exceptions are printed and true is still
            // returned, so run commits.
            databaseIn.update("searchboxdownload", values, whereClause, whereArgs);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return true;
    }
}
