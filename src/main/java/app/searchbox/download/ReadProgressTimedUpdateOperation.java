/*
 * Writes a reader's current position back to the matching searchboxdownload rows with one update
 * call. The three text progress fields are written only when non-empty. Chapter progress, current
 * cid, read time and is_read are always set. The stored read time comes from the clock, not from
 * the readTime field, which only decides whether one second is added. Exceptions are logged
 * through NovelLog, and doInTransaction still returns true.
 */
package app.searchbox.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.download.provider.DownloadColumns;
import app.novel.reader2.NovelLog;

public class ReadProgressTimedUpdateOperation extends SqliteTransaction {
    public final String viewProgress;
    public final String viewPosition;
    public final String currentChapter;
    public final String currentCid;
    public final float chapterProgress;
    public final long readTime;
    public final String whereClause;
    public final String[] whereArgs;

    public ReadProgressTimedUpdateOperation(SearchBoxDownloadDao dao, String viewProgress, String viewPosition, String currentChapter, float chapterProgress, String currentCid, long readTime, String whereClause, String[] whereArgs) {
        this.viewProgress = viewProgress;
        this.viewPosition = viewPosition;
        this.currentChapter = currentChapter;
        this.chapterProgress = chapterProgress;
        this.currentCid = currentCid;
        this.readTime = readTime;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(viewProgress)) {
                values.put(DownloadColumns.viewprogress.name(), viewProgress);
            }
            if (!TextUtils.isEmpty(viewPosition)) {
                values.put(DownloadColumns.viewposition.name(), viewPosition);
            }
            if (!TextUtils.isEmpty(currentChapter)) {
                values.put(DownloadColumns.bookcurrentchapter.name(), currentChapter);
            }
            values.put(DownloadColumns.chapterprogress.name(), chapterProgress);
            values.put(DownloadColumns.currentcid.name(), currentCid);
            long newReadTime = System.currentTimeMillis();
            // Only values below -1 push the stamp one second into the future. A readTime of -2
            // stores now+1000, while -1, 0 or any positive value stores now unchanged.
            if (readTime < -1L) {
                newReadTime = newReadTime + 1000;
            }
            values.put(DownloadColumns.bookreadtime.name(), newReadTime);
            values.put(DownloadColumns.is_read.name(), 0);
            // whereClause and whereArgs are passed through as given, and a null clause updates
            // every row of the table.
            db.update("searchboxdownload", values, whereClause, whereArgs);
        } catch (Exception e) {
            NovelLog.logStackTrace("NovelSqlOperator");
        }
        return true;
    }

}
