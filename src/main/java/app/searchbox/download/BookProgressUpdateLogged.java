/*
 * Performs the same reading-state update as the plain progress writer. Non-empty progress,
 * position and chapter are written, the read time is set to the current millis and is_read is
 * reset to 0 on matching searchboxdownload rows. It differs only in how failures are reported.
 */
package app.searchbox.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import app.download.provider.DownloadColumns;
import app.novel.jsbridge.NovelSkinUtils;

public class BookProgressUpdateLogged extends SqliteTransaction {
    public final String progress;
    public final String position;
    public final String currentChapter;
    public final String whereClause;
    public final String[] whereArgs;

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            ContentValues updateValues = new ContentValues();
            // Null or empty values are skipped; for example, a call with only a chapter changes
            // that column plus the read time and is_read flag.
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
            // Exceptions are logged under the NovelSqlOperator tag with a stack trace only when
            // NovelSkinUtils.skinEnabled is set; otherwise they are discarded without output.
            if (NovelSkinUtils.skinEnabled) {
                Log.d("NovelSqlOperator", "updateOnlineTracedProgress exception");
                e.printStackTrace();
            }
        }
        // Returns true regardless of any exception.
        return true;
    }

    public BookProgressUpdateLogged(final SearchBoxDownloadDao dao, String progress, String position, String currentChapter, String whereClause, String[] whereArgs) {
        super();
        this.progress = progress;
        this.position = position;
        this.currentChapter = currentChapter;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }
}
