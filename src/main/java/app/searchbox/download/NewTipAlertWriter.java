/*
 * Records when a new-tip alert key was last set in the new_tip_alert table, and mirrors that stamp
 * into the helper's cache when one exists. A key not yet present is inserted with its stamp, while
 * a known key has only its stamp refreshed. The boolean result tells whether a row was actually
 * written.
 */
package app.searchbox.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.common.util.text.ChapterSourceStrings;

public class NewTipAlertWriter extends SqliteTransaction {
    public final NewTipAlertDatabase tipAlertDatabase;
    public final String tipKey;

    @Override
    public boolean doInTransaction(final SQLiteDatabase db) {
        try {
            if (!this.tipAlertDatabase.hasTipAlert(this.tipKey)) {
                final ContentValues values = new ContentValues();
                final long stamp = System.currentTimeMillis();
                values.put("new_tip_alert_stamp", stamp);
                values.put("new_tip_alert_key", this.tipKey);
                final long newRowId = db.insert("new_tip_alert", (String)null, values);
                if (NewTipAlertDatabase.getCache(this.tipAlertDatabase) != null) {
                    NewTipAlertDatabase.getCache(this.tipAlertDatabase).put(this.tipKey, stamp);
                }
                // SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
                // success here.
                return newRowId > 0L;
            }
            final ContentValues values = new ContentValues();
            final long stamp = System.currentTimeMillis();
            values.put("new_tip_alert_stamp", stamp);
            final int updateCount = db.update("new_tip_alert", values, "new_tip_alert_key =? ", new String[] { this.tipKey });
            // The cache takes the new stamp before the update count is checked, so it is set even
            // when no row matched.
            if (NewTipAlertDatabase.getCache(this.tipAlertDatabase) != null) {
                NewTipAlertDatabase.getCache(this.tipAlertDatabase).put(this.tipKey, stamp);
            }
            if (updateCount > 0) {
                return true;
            }
        }
        catch (final Exception e) {
            e.printStackTrace();
            if (NewTipAlertDatabase.DEBUG) {
                Log.e("NewTipAlertControl", ChapterSourceStrings.newBuilder("insert new tip alert item fail: key = ")
                        .append(this.tipKey).toString());
            }
        }
        // Reached after an exception or when the update touched zero rows.
        return false;
    }

    public NewTipAlertWriter(final NewTipAlertDatabase db, final String key) {
        super();
        this.tipAlertDatabase = db;
        this.tipKey = key;
    }
}
