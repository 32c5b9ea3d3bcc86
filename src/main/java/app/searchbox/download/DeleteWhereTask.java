/*
 * Deletes rows from the searchboxdownload table that match a where clause and arguments given by
 * the caller, returning true on success and false if any exception is thrown.
 */
package app.searchbox.download;

import android.database.sqlite.SQLiteDatabase;

public class DeleteWhereTask extends SqliteTransaction {

    public final String whereClause;
    public final String[] whereArgs;

    public DeleteWhereTask(SearchBoxDownloadDao dao, String whereClause, String[] whereArgs) {
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            // A null whereClause deletes every row in the table.
            db.delete("searchboxdownload", whereClause, whereArgs);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

}
