/*
 * Applies a batch of shelf changes in one SqliteTransaction run, in a fixed order: it deletes the
 * given books, marks each listed id as deleted, then inserts the new records. Each stage is
 * skipped when its list is null or empty. Any exception makes doInTransaction return false instead
 * of propagating.
 */
package app.searchbox.download;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class BatchDeleteOperation extends SqliteTransaction {

    public final SearchBoxDownloadDao dao;

    public final List bookList;
    public final List<Long> markDeletedIds;
    public final List insertList;

    public BatchDeleteOperation(SearchBoxDownloadDao dao, List bookList, List<Long> markDeletedIds, List insertList) {
        this.dao = dao;
        this.bookList = bookList;
        this.markDeletedIds = markDeletedIds;
        this.insertList = insertList;
    }

    @Override
    public boolean doInTransaction(final SQLiteDatabase sqLiteDatabase) {
        try {
            if (bookList != null && !bookList.isEmpty()) {
                SearchBoxDownloadDao.deleteDownloads(dao, sqLiteDatabase, bookList);
            }

            if (markDeletedIds != null && !markDeletedIds.isEmpty()) {
                // Each Long is unboxed here, so a null element throws. That, or any markDeleted
                // failure, returns false at once, and the remaining ids and the insert stage are
                // not run.
                for (long userId : markDeletedIds) {
                    try {
                        SearchBoxDownloadDao.markDeleted(dao, sqLiteDatabase, userId, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }

            if (insertList != null && !insertList.isEmpty()) {
                SearchBoxDownloadDao.insertDownloads(dao, sqLiteDatabase, insertList);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

}
