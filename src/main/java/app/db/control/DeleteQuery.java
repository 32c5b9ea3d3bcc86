/*
 * Deletes the rows of one table that match a SqlCondition, as a SqliteTransaction step. The
 * condition's built WHERE text and its bound values go straight to SQLiteDatabase.delete.
 */
package app.db.control;

import android.database.sqlite.SQLiteDatabase;

import app.novel.reader2.NovelLog;
import app.searchbox.download.SqliteTransaction;

/**
 * Remove the rows matching a condition
 *
 */
public class DeleteQuery extends SqliteTransaction {
    public final String tableName;
    public final SqlCondition condition;

    public DeleteQuery(DbCursorControl dbCursorControl, String tableName, SqlCondition condition) {
        this.tableName = tableName;
        this.condition = condition;
    }
    @Override
    public boolean doInTransaction(final SQLiteDatabase db) {
        int rawIndex = db.delete(tableName, condition.sqlStatementBuilder.toString(), condition.getArgs());
        NovelLog.logDebugTagged("DbCursorControl","delete():rawIndex = "+rawIndex);
        // Zero deleted rows counts as failure.
        return rawIndex > 0;
    }

}
