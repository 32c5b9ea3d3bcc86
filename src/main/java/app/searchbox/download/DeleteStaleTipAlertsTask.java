/*
 * Runs inside a SQLite transaction to delete tip alert rows whose stamp is below a cutoff, then
 * prunes matching entries from the in-memory cache. The cutoff is held in two forms: a string
 * bound into the SQL condition and a long compared against the cached stamps.
 */
package app.searchbox.download;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

public class DeleteStaleTipAlertsTask extends SqliteTransaction {

    public final NewTipAlertDatabase db;
    public final String cutoffStamp;
    public final long cutoff;

    public DeleteStaleTipAlertsTask(NewTipAlertDatabase db, String dateStamp, long deleteTime) {
        this.db = db;
        this.cutoffStamp = dateStamp;
        this.cutoff=deleteTime;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        boolean flag = true;
        try {
            // The cache is pruned only when at least one row was deleted; if no row matches, the
            // cache is left as it is.
            if (db.delete("new_tip_alert", "new_tip_alert_stamp<?", new String[]{this.cutoffStamp}) > 0) {

                Map<String, Long> cache = NewTipAlertDatabase.getCache(this.db);
                // The synchronized map's own lock keeps other threads out while its keys are walked.
                synchronized (cache) {
                    Iterator<String> iterator = cache.keySet().iterator();
                    while (iterator.hasNext()) {
                        long stamp = ((Long) NewTipAlertDatabase.getCache(this.db).get(iterator.next())).longValue();
                        if (stamp < cutoff) {
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (SQLException e) {
            // A SQL failure is reported to the transaction runner as false instead of being
            // thrown.
            flag = false;
            e.printStackTrace();
            if (NewTipAlertDatabase.DEBUG) {
                Log.d("NewTipAlertControl", "delete new tip alert items wrong");
            }
        }
        return flag;
    }

}
