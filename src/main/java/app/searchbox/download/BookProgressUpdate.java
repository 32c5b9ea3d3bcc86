/*
 * Updates reading state on rows of the searchboxdownload table inside a database transaction.
 * Non-empty progress, position and chapter values are written, the read time is set to now and
 * is_read is reset to 0 for each row matching the stored where clause and arguments.
 */
package app.searchbox.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.download.provider.DownloadColumns;

public class BookProgressUpdate extends SqliteTransaction {
    public final String progress;
    public final String position;
    public final String currentChapter;
    public final String whereClause;
    public final String[] whereArgs;

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            ContentValues updateValues = new ContentValues();
            // An empty or null string leaves the existing column value untouched, so callers can
            // update only the fields they have.
            if (!TextUtils.isEmpty(progress)) {
                updateValues.put(DownloadColumns.viewprogress.name(), progress);
            }
            if (!TextUtils.isEmpty(position)) {
                updateValues.put(DownloadColumns.viewposition.name(), position);
            }
            if (!TextUtils.isEmpty(currentChapter)) {
                updateValues.put(DownloadColumns.bookcurrentchapter.name(), currentChapter);
            }
            updateValues.put(DownloadColumns.bookreadtime.name(), System.currentTimeMillis());
            updateValues.put(DownloadColumns.is_read.name(), 0);
            db.update("searchboxdownload", updateValues, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exceptions are only printed, and true is returned even then, so the result never reports
        // a failed update.
        return true;
    }

    public BookProgressUpdate(final SearchBoxDownloadDao dao, String p, String pos, String cur, String where, String[] whereArgs) {
        super();
        this.progress = p;
        this.position = pos;
        this.currentChapter = cur;
        this.whereClause = where;
        this.whereArgs = whereArgs;
    }
}
