/*
 * Marks each id in a fixed array through SearchBoxDownloadDao.markDeleted with false, inside one
 * transaction driven by SqliteTransaction.run. The ids are boxed into a list and then walked in
 * array order. The first failure returns false, so run rolls back every earlier mark as well.
 */
package app.searchbox.download;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BatchIdsTask extends SqliteTransaction
{
    public final SearchBoxDownloadDao dao;
    public final long[] ids;

    public BatchIdsTask(SearchBoxDownloadDao dao, long[] ids)
    {
        this.dao = dao;
        this.ids = ids;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase databaseIn)
    {
        try
        {
            List ids = new ArrayList();
            long[] array = this.ids;
            // An empty array skips both loops and returns true, so nothing is written. A null
            // array throws here, and the outer catch returns false.
            int length = array.length;

            for (int i = 0; i < length; ++i)
            {
                long id = array[i];
                ids.add(id);
            }

            Iterator iter = ids.iterator();

            while (iter.hasNext())
            {
                long key = ((Long) iter.next()).longValue();

                try {
                    SearchBoxDownloadDao.markDeleted(dao, databaseIn, key, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
