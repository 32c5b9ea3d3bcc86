/*
 * Deletes the searchboxdownload rows that match the stored where clause and arguments in one
 * transaction; the dao argument is not kept.
 */
package app.searchbox.download;

import android.database.sqlite.SQLiteDatabase;

public class DeleteTask extends SqliteTransaction
{
    public final String whereClause;
    public final String[] whereArgs;

    public DeleteTask(SearchBoxDownloadDao dao, String whereClause, String[] whereArgs)
    {
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase databaseIn)
    {
        try {
            databaseIn.delete("searchboxdownload", whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
