package app.searchbox.download;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import java.util.List;

import app.novel.reader2.NovelLog;
import app.searchbox.novel.model.UserIdProvider;
import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;
import app.download.provider.DownloadColumns;
import app.download.provider.DownloadContract;
import app.model.book.BaseBookInfo;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;
import core.shelf.query.selection.SelectionHelper;

public class SearchBoxDownloadDao {
    public SQLiteOpenHelper legacyDbHelper;
    public boolean dirty = false;

    public SQLiteOpenHelper dbHelper;

    public BaseBookInfo getLastReadDownload() {
        Cursor cursor = null;
        BaseBookInfo result = null;
        try {
            StringBuilder selection = new StringBuilder();
            selection.append("select * from ");
            // Rows with bookreadtime 0 are skipped, and the newest read time wins. Returns null
            // when no row matches or the query throws.
            selection.append("searchboxdownload").append(" where ").append(DownloadColumns.uid.name())
                    .append(" = ? and ").append(DownloadColumns.bookreadtime.name()).append(" != ")
                    .append(0).append(" order by ").append(DownloadColumns.bookreadtime.name())
                    .append(" desc limit ").append(1);
            cursor = dbHelper.getReadableDatabase().rawQuery(selection.toString(),
                    new String[]{UserIdProvider.getUid()});
            if (cursor != null && cursor.moveToFirst()) {
                result = new BaseBookInfo();
                result.setGid(cursor.getLong(cursor.getColumnIndex(DownloadColumns.gid.name())));
                result.setViewProgress(cursor.getFloat(cursor.getColumnIndex(DownloadColumns.viewprogress.name())));
                result.setCurrentChapter(cursor.getString(cursor.getColumnIndex(DownloadColumns.bookcurrentchapter.name())));
                result.setAuthor(cursor.getString(cursor.getColumnIndex(DownloadColumns.bookauthor.name())));
                result.setBookName(cursor.getString(cursor.getColumnIndex(DownloadColumns.bookname.name())));
                result.setCoverUrl(cursor.getString(cursor.getColumnIndex(DownloadColumns.bookcoverurl.name())));
                result.setCurrentCid(cursor.getString(cursor.getColumnIndex(DownloadColumns.currentcid.name())));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Returns rows of every uid-filtered gid except 0 and -1. The caller owns the cursor and must
     * close it. Returns null if the query throws SQLException.
     */
    public Cursor queryGidDownloads() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            // Rows whose gid is above 0 or below -1.
            StringBuilder selection = new StringBuilder();
            selection.append("select * from ").append("searchboxdownload")
                    .append(" where ")
                    .append(DownloadColumns.gid.name()).append(" > 0 or ")
                    .append(DownloadColumns.gid.name()).append(" < -1")
                    .append(buildUidSelection());
            cursor = db.rawQuery(selection.toString(), null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return cursor;
    }

    /** 使用gid变更记录 */
    public void updateDownloadRecord(int i, String str, String str2, String str3, long j, float f, String str4) {
        // dirty is set before the write is queued, so it can read true before the row has changed.
        dirty = true;
        StringBuilder selection = new StringBuilder();
        // Matches only booktype 2 rows with the given gid for the current uid. The update runs in
        // the background, so the caller does not wait for it.
        StringBuilder typeSelection = SelectionHelper.appendValueClause(DownloadColumns.booktype,
                selection, " = ", 2, " AND ");
        final String finalSelection = SelectionHelper.appendUidSelection(this,
                SelectionHelper.appendColumnClause(DownloadColumns.gid, typeSelection, "=? "));
        final String[] selectionArgs = new String[]{String.valueOf(j)};
        executeInBackground(new ReadProgressUpdateOperation(this,
                str, str2, str3, f, str4, finalSelection, selectionArgs), null);
    }

    /**
     * The table name goes straight into the SQL text. Returns null for an empty name, when
     * legacyDbHelper is null, or on SQLException. Otherwise the caller must close the cursor.
     */
    public Cursor queryTable(String table) {
        if (TextUtils.isEmpty(table)) {
            return null;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            if (legacyDbHelper != null) {
                db = legacyDbHelper.getReadableDatabase();
                String sql = "select * from " + table;
                cursor = db.rawQuery(sql, null);
            }
        } catch (SQLException e) {
        }
        return cursor;
    }

    /**
     * 将对应gid且booktype小于0的记录的booktype加100
     */
    public void markBookSynced(Long gid) {
        dirty = true;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            StringBuffer sql = new StringBuffer();
            sql.append("UPDATE ").append("searchboxdownload").append(" SET ");
            sql.append(DownloadColumns.booktype).append(" = ")
                    .append(DownloadColumns.booktype).append(" + ").append(100)
                    .append(" WHERE ").append(DownloadColumns.booktype)
                    .append(" < ").append(0);
            // The gid is appended as text, not bound. A null gid becomes the word null, and "=
            // null" matches no row.
            sql.append(" AND ").append(DownloadColumns.gid)
                    .append(" = ").append(gid);
            db.execSQL(sql.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized String queryFilePath(String id) {
        Cursor cursor = null;
        String path = null;
        try {
            String selection = "_id= ?";
            String[] selectionArgs = new String[]{id};
            // Reads through the download content provider rather than dbHelper. Returns null if
            // the row is missing or any exception occurs.
            cursor = NovelSkinUtils.getAppContext().getContentResolver().query(DownloadContract.CONTENT_URI,
                    new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return path;
    }

    public synchronized String queryExtraInfo(String id) {
        Cursor cursor = null;
        String extralInfo = null;
        try {
            String selection = "_id= ?";
            String[] selectionArgs = new String[]{id};
            // Same lookup as queryFilePath, reading the extra_info column instead.
            cursor = NovelSkinUtils.getAppContext().getContentResolver().query(DownloadContract.CONTENT_URI,
                    new String[]{"extra_info"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                extralInfo = cursor.getString(cursor.getColumnIndex("extra_info"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return extralInfo;
    }

    public Cursor queryByGid(long gid) {
        Cursor cursor = null;
        try {
            StringBuilder selection = new StringBuilder();
            // Only booktype 1 or 2 rows match. Any exception yields null instead of a cursor.
            selection.append("select * from ").append("searchboxdownload")
                    .append(" where ").append(DownloadColumns.gid.name())
                    .append(" = ? and ").append(DownloadColumns.booktype.name())
                    .append(" in (").append(1).append(",").append(2).append(")")
                    .append(buildUidSelection());
            cursor = dbHelper.getReadableDatabase().rawQuery(selection.toString(),
                    new String[] {String.valueOf(gid)});
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return cursor;
    }

    public void saveItem(OnlineBookInfo item) {
        // The write runs in the background, and EmptyCallback receives its completion.
        executeInBackground(new WriteCallback(this, item),
                new EmptyCallback(this));
    }

    public void updateBatch(List<OnlineBookInfo> inserts,
            List<Long> cloudIds, List<OnlineBookInfo> deletes) {
        dirty = true;
        // Work is queued only when at least one list has entries. dirty is set even when nothing
        // is queued.
        if ((inserts != null && !inserts.isEmpty())
                || (cloudIds != null && !cloudIds.isEmpty())
                || (deletes != null && !deletes.isEmpty())) {
            final List<OnlineBookInfo> finalInserts = inserts;
            // cloudIds and deletes are passed on under different local names. Keep the argument
            // order to BatchDeleteOperation as it is.
            final List<Long> finalDeletes = cloudIds;
            final List<OnlineBookInfo> finalUpdates = deletes;
            executeInBackground(
                    new BatchDeleteOperation(this, finalInserts, finalDeletes, finalUpdates), null);
        }
    }

    /**
     * 查询booktype为0、1、2的记录
     */
    public final Cursor queryPostDataForSync() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            NovelLog.logDebugTagged("NovelCloudSync", "start query postdata for cloud sync: " + System.currentTimeMillis());
            StringBuilder selection = new StringBuilder();
            // Rows with any other booktype, negative ones included, are left out. The caller
            // closes the returned cursor.
            selection.append("select * from ").append("searchboxdownload")
                    .append(" where ").append(DownloadColumns.booktype.name())
                    .append(" in ( ").append(0)
                    .append(",").append(1).append(",")
                    .append(2).append(")")
                    .append(buildUidSelection());
            cursor = db.rawQuery(selection.toString(), null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return cursor;
    }

    /** 使用gid查询ExtraInfo */
    public synchronized String queryExtraInfoByGid(long gid) {
        Cursor cursor = null;
        // Defaults to an empty string, not null, when no row matches or the lookup throws.
        String extraInfo = "";
        try {
            cursor = queryDownloadByGid(gid);
            if (cursor != null && cursor.moveToFirst()) {
                extraInfo = cursor.getString(cursor.getColumnIndex("extra_info"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return extraInfo;
    }

    public final Cursor queryTxtBooks() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            StringBuilder selection = new StringBuilder();
            selection.append("select * from ").append("searchboxdownload")
                    .append(" where ").append(DownloadColumns.booktype.name())
                    .append(" = ?").append(buildUidSelection());
            // booktype 1 is bound as an argument. The caller must close the returned cursor.
            cursor = db.rawQuery(selection.toString(),
                    new String[]{String.valueOf(1)});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return cursor;
    }

    public void saveRecord(int i, String str, String str2, String str3, long j, int i2, float f, String str4) {
        dirty = true;
        StringBuilder selection = new StringBuilder();
        // Same shape as updateDownloadRecord, but this one targets booktype 1 rows.
        StringBuilder typeSelection = SelectionHelper.appendValueClause(DownloadColumns.booktype,
                selection, " = ", 1, " AND ");
        final String finalSelection = SelectionHelper.appendUidSelection(this,
                SelectionHelper.appendColumnClause(DownloadColumns.gid, typeSelection, "=? "));
        final String[] selectionArgs = new String[]{String.valueOf(j)};
        executeInBackground(new AdSourceConfig(this,
                str, str2, str3, f, str4, j, finalSelection, selectionArgs), null);
    }

    public List<BuyChapterDetailBase> listTxtDownloads() {
        // Rows whose txtid is empty are excluded. Rows whose txtid is NULL are excluded too,
        // because an SQL comparison with NULL is never true.
        return queryBooks(DownloadColumns.txtid.name() + " != ? ",
                new String[]{""});
    }

}
