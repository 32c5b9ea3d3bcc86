/*
 * Writes a reader's current position back to the matching searchboxdownload rows, always stamping
 * the read time with the current clock value. An empty viewProgress, viewPosition or
 * currentChapter leaves that column untouched. chapterProgress and currentCid are written even
 * when the cid is null. Errors are logged, and true is returned whatever the outcome.
 */
package app.searchbox.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.download.provider.DownloadColumns;
import app.novel.reader2.NovelLog;

public class ReadProgressUpdateOperation extends SqliteTransaction {
    public final String viewProgress;
    public final String viewPosition;
    public final String currentChapter;
    public final float chapterProgress;
    public final String currentCid;
    public final String whereClause;
    public final String[] whereArgs;

    /**
     * The dao argument is not kept, and the update runs directly on the database handed to
     * doInTransaction.
     */
    public ReadProgressUpdateOperation(SearchBoxDownloadDao dao, String viewProgress, String viewPosition, String currentChapter, float chapterProgress, String currentCid, String whereClause, String[] whereArgs) {
        this.viewProgress = viewProgress;
        this.viewPosition = viewPosition;
        this.currentChapter = currentChapter;
        this.chapterProgress = chapterProgress;
        this.currentCid = currentCid;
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
            values.put(DownloadColumns.bookreadtime.name(), System.currentTimeMillis());
            // is_read is reset to 0 on every progress write.
            values.put(DownloadColumns.is_read.name(), 0);

            values.put(DownloadColumns.chapterprogress.name(), chapterProgress);
            values.put(DownloadColumns.currentcid.name(), currentCid);
            // The caller's where clause and arguments select the rows, and the number of rows
            // changed is not checked.
            db.update("searchboxdownload", values, whereClause, whereArgs);
        } catch (Exception e) {
            NovelLog.logStackTrace("NovelSqlOperator");
        }
        return true;
    }

}
