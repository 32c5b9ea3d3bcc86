/*
 * Updates the rows of one table that match a SqlCondition, as a SqliteTransaction step, writing
 * the ContentValues stored on that condition. It returns true only when at least one row changed.
 */
package app.db.control;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.novel.jsbridge.NovelSkinUtils;
import app.searchbox.download.SqliteTransaction;

/**
 * Update the rows matching a condition with the condition's values.
 */
public class UpdateQuery extends SqliteTransaction {

    public final String tableName;
    public final SqlCondition condition;

    public UpdateQuery(DbCursorControl dbCursorControl, String tableName, SqlCondition condition) {
        this.tableName = tableName;
        this.condition = condition;
    }

    @Override
    public boolean doInTransaction(final SQLiteDatabase db) {
        try {
            ContentValues values = condition.values;
            if (values == null) {
                // With NovelSkinUtils.DEBUG on, a missing values object throws here. The catch
                // below still turns that into a false result.
                if (NovelSkinUtils.DEBUG) {
                    throw new RuntimeException("SqlCondition statements must have a value!");
                }
                new RuntimeException("SqlCondition statements must have a value!");
            }
            if ((db.update(tableName, values, condition.sqlStatementBuilder.toString(),
                    condition.getArgs()) > 0))
                return true;
        } catch (Exception e) {
            // Any failure, including a SQLite error, is printed and reported as false rather than
            // propagated.
            e.printStackTrace();
        }
        return false;
    }

}
