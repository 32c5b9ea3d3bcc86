/*
 * Runs the same delete against searchboxdownload as DeleteTask, but a failure makes the task
 * return false.
 */
package app.searchbox.download;

import android.database.sqlite.SQLiteDatabase;

public class DeleteWhereTask2 extends SqliteTransaction
{
    public final String whereClause;
    public final String[] whereArgs;

    public DeleteWhereTask2(SearchBoxDownloadDao dao, String whereClause, String[] whereArgs)
    {
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase databaseIn)
    {
        try
        {
            databaseIn.delete("searchboxdownload", whereClause, whereArgs);
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Returning false leaves the transaction unmarked, so endTransaction in
            // SqliteTransaction.run rolls the delete back.
            return false;
        }
    }
}
