/*
 * Runs the dao's markDeleted step for the given timestamp and flag inside a SQLite transaction,
 * returning true when it completes and false if it throws.
 */
package app.searchbox.download;

import android.database.sqlite.SQLiteDatabase;

public class TimedCleanupTask extends SqliteTransaction {

    public final SearchBoxDownloadDao dao;
    public final long timestamp;
    public final boolean deletedFlag;

    public TimedCleanupTask(SearchBoxDownloadDao dao, long name, boolean flag) {
        this.dao = dao;
        this.timestamp = name;
        this.deletedFlag = flag;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            SearchBoxDownloadDao.markDeleted(dao, db, timestamp, deletedFlag);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

}
