/*
 * Sets the deleted flag chosen at construction on each id in a list through
 * SearchBoxDownloadDao.markDeleted, all in one transaction.
 */
package app.searchbox.download;

import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.List;

public class IdListTask extends SqliteTransaction
{
    public final SearchBoxDownloadDao dao;
    public final List ids;
    public final boolean deleted;

    public IdListTask(SearchBoxDownloadDao dao, List ids, boolean deleted)
    {
        this.dao = dao;
        this.ids = ids;
        this.deleted = deleted;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase databaseIn)
    {
        Iterator iterator = ids.iterator();
        while(iterator.hasNext()) {
            // Each element must be a Long. Any other type throws ClassCastException outside the
            // try, and run catches it and rolls back, or rethrows it when debug is on.
            long key = ((Long)iterator.next()).longValue();
            try {
                SearchBoxDownloadDao.markDeleted(dao, databaseIn, key, deleted);
            } catch (Exception e) {
                e.printStackTrace();
                // One failed mark returns false, so every earlier mark from this list is rolled
                // back too.
                return false;
            }
        }

        return true;
    }
}
