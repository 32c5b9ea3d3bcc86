/*
 * Inserts one row of ContentValues into a table, as a SqliteTransaction step.
 */
package app.db.control;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.searchbox.download.SqliteTransaction;

/**
 * Add a row
 * 
 */
public class InsertQuery extends SqliteTransaction {

	public final String tableName;
	public final ContentValues values;

	public InsertQuery(DbCursorControl dbCursorControl, String tableName, ContentValues values) {
		this.tableName = tableName;
		this.values = values;
	}

	@Override
	public boolean doInTransaction(final SQLiteDatabase db) {
		final long id = db.insert(tableName, null, values);
		// SQLiteDatabase.insert returns -1 on error, so any row id from 0 up counts as success.
		return id > -1L;
	}
}
