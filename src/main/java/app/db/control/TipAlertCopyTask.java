/*
 * Reads every row of new_tip_alert through the SearchBoxDownloadDao singleton and inserts each
 * into the same-named table of the database passed in, all within one transaction on that
 * database. If the query returns null, nothing is written. An exception during the copy skips
 * setTransactionSuccessful, so endTransaction rolls back the inserts already made.
 */
package app.db.control;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import app.novel.shelf.NovelShelfUtils;
import app.searchbox.download.SearchBoxDownloadDao;

/**
 * Copies the new_tip_alert rows from the download database into the given database.
 */
public class TipAlertCopyTask implements Runnable {

    public final SQLiteDatabase db;

    public TipAlertCopyTask(NovelDbHelper helper, SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public void run() {
        final Cursor query = SearchBoxDownloadDao.getInstance().queryTable("new_tip_alert");
        try {
            if (query != null) {
                db.beginTransaction();
                System.currentTimeMillis();
                // Column indexes are looked up once, before the loop, and reused for each row.
                int idIdx = query.getColumnIndex(BaseColumns._ID);
                int keyIdx = query.getColumnIndex("new_tip_alert_key");
                int stampIdx = query.getColumnIndex("new_tip_alert_stamp");
                while (query.moveToNext()) {
                    ContentValues contentValues = new ContentValues();
                    // The source _ID is copied too, so rows keep their ids in the target table.
                    contentValues.put(BaseColumns._ID, query.getInt(idIdx));
                    contentValues.put("new_tip_alert_key", query.getString(keyIdx));
                    contentValues.put("new_tip_alert_stamp", query.getLong(stampIdx));
                    db.insert("new_tip_alert", null, contentValues);

                }
                db.setTransactionSuccessful();
                System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            NovelShelfUtils.closeCursor(query);
        }
    }
}
