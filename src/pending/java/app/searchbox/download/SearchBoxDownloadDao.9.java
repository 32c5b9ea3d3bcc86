package app.searchbox.download;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import app.download.provider.DownloadColumns;
import app.download.provider.DownloadContract;
import app.download.provider.DownloadManager2;
import app.download.provider.PathCodec;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import ad.feed.model.OnlineBookInfo;
import ad.feed.model.ReaderItemConfig;
import base.common.task.executor.pool.DbTaskRunner;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;
import base.sql.builder.selection.ChapterSourceStrings;

/**
 * Data access for search-box downloads, backed by the download provider and the "searchboxdownload" table.
 */
public class SearchBoxDownloadDao {
    /**
     * Columns read from the download provider by isDownloadActive and listVisibleDownloads.
     */
    public static final String[] DOWNLOAD_PROJECTION = {"_id", "title", "mimetype", "total_bytes", "status", "current_bytes", "lastmod", "_data", "extra_info"};
    /**
     * Set by every write path here; nothing in this class resets it.
     */
    public boolean modified = false;
    public DownloadManager2 dbHelper2;

    public void deleteTasks(boolean deleteFile, long... downloadIds) {
        this.modified = true;
        Cursor c = null;
        try {
            // Null or empty ids return here, but modified has already been set to true.
            if (downloadIds == null || downloadIds.length == 0) {
                return;
            }
            List<String> filePaths = new ArrayList<>();
            if (deleteFile) {
                // Builds one placeholder per id, e.g. two ids give "(_id = ? OR _id = ? )" with
                // args {"5", "9"}.
                StringBuilder sb = new StringBuilder();
                sb.append("(");
                for (int i = 0; i < downloadIds.length; i++) {
                    if (i > 0) {
                        sb.append("OR ");
                    }
                    sb.append("_id");
                    sb.append(" = ? ");
                }
                sb.append(")");
                String[] selectionArgs = new String[downloadIds.length];
                for (int i2 = 0; i2 < downloadIds.length; i2++) {
                    selectionArgs[i2] = Long.toString(downloadIds[i2]);
                }
                // File paths are read before dbHelper2.countDownloads runs, so the _data values
                // come from the rows as they were before that call.
                c = NovelSkinUtils.getContext().getContentResolver().query(DownloadContract.CONTENT_URI, new String[]{"_data"}, sb.toString(), selectionArgs, null);
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    filePaths.add(c.getString(c.getInt(c.getColumnIndex("_data"))));
                }
            }
            this.dbHelper2.countDownloads(downloadIds);
            if (deleteFile) {
                for (int i3 = 0; i3 < filePaths.size(); i3++) {
                    String path = filePaths.get(i3);
                    if (path != null) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
            this.modified = true;
            if (downloadIds.length != 0) {
                // Follow-up cleanup for these ids runs on the background queue without a callback.
                executeInBackground(new DownloadIdCleanupTask(this, downloadIds), null);
            }
        } finally {
            NovelShelfUtils.closeCursor(c);
        }
    }

    public String buildUserSelection() {
        String uid = NovelUtils.getCurrentUid();
        // An anonymous session falls back to the uid stored in NovelPrefs.
        if (TextUtils.equals(uid, "anonymous")) {
            uid = NovelPrefs.getUid();
        }
        // With uid "42" this gives "uid = '42' OR uid = 'anonymous'". The OR has no outer
        // parentheses, so callers joining it with AND must wrap it. A null uid becomes the string
        // "null" through String.valueOf.
        return DownloadColumns.uid.name() + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(uid)) + " OR " + DownloadColumns.uid.name() + " = 'anonymous'";
    }

    /**
     * Queues the transaction on the "novel_db_task" runner. Scheduling failures are only printed
     * and the callback may be null.
     */
    public final void executeInBackground(SqliteTransaction mSqliteExecutor, WriteCallback callback) {
        try {
            DbTaskRunner.execute(new PostWriteRunnable(this, mSqliteExecutor, callback), "novel_db_task");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void updateRecord(SQLiteDatabase db, OnlineBookInfo bookInfo) {
        this.modified = true;
        StringBuilder sb = new StringBuilder();
        // Rows are matched on gid alone, so every record sharing the book's gid is overwritten.
        String where = ChapterSourceStrings.buildSelection(this, ChapterSourceStrings.appendClause(DownloadColumns.gid, sb, "=? "));
        String[] whereArg = {String.valueOf(bookInfo.gid)};
        db.update("searchboxdownload", toContentValues(bookInfo), where, whereArg);
    }

    public boolean isDownloadActive(ReaderItemConfig item) {
        // A missing item, a gId of 0 or below, or a negative downloadId returns false without
        // querying.
        if (item == null || item.gId <= 0 || item.downloadId < 0) {
            return false;
        }
        Cursor downLoadCursor = null;
        try {
            // Only visible, undeleted rows with this download id and a status other than 200
            // count, so a finished download reports false.
            downLoadCursor = NovelSkinUtils.getContext().getContentResolver().query(DownloadContract.CONTENT_URI, DOWNLOAD_PROJECTION, "_id= ? AND status!= ? AND is_visible_in_downloads_ui= ? AND deleted!= ?", new String[]{String.valueOf(item.downloadId), String.valueOf(200), String.valueOf(1), String.valueOf(1)}, null);
            if (downLoadCursor == null || downLoadCursor.getCount() <= 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (downLoadCursor != null) {
                downLoadCursor.close();
            }
        }
    }

    /**
     * Synchronized so concurrent callers do not build lists at the same time. Results come newest
     * first by lastmod.
     */
    public synchronized ArrayList<ReaderItemConfig> listVisibleDownloads() {
        ReaderItemConfig bookInfo;
        ArrayList<ReaderItemConfig> itemList;
        itemList = new ArrayList<>();
        Cursor downloadCursor = null;
        String[] downLoadParam = {String.valueOf(1), String.valueOf(1)};
        try {
            downloadCursor = NovelSkinUtils.getContext().getContentResolver().query(DownloadContract.CONTENT_URI, DOWNLOAD_PROJECTION, "is_visible_in_downloads_ui= ? AND deleted!= ?", downLoadParam, "lastmod DESC");
            if (downloadCursor != null && downloadCursor.getCount() > 0) {
                for (downloadCursor.moveToFirst(); !downloadCursor.isAfterLast(); downloadCursor.moveToNext()) {
                    // Exceptions below, such as bad extra_info JSON or missing keys, end the whole
                    // loop; the catch returns only the items collected before that row.
                    String mimeType = downloadCursor.getString(downloadCursor.getColumnIndex("mimetype"));
                    String title = downloadCursor.getString(downloadCursor.getColumnIndex("title"));
                    int status = downloadCursor.getInt(downloadCursor.getColumnIndex("status"));
                    JSONObject extraInfo = null;
                    if (downloadCursor.getString(downloadCursor.getColumnIndex("extra_info")) != null) {
                        extraInfo = new JSONObject(downloadCursor.getString(downloadCursor.getColumnIndex("extra_info")));
                    }
                    long lastMod = downloadCursor.getLong(downloadCursor.getColumnIndex("lastmod"));
                    // Rows whose normalized title and mime type do not give code 6 are skipped
                    // entirely.
                    if (6 == PathCodec.matchCode(PathCodec.normalizeTitle(title), mimeType)) {
                        bookInfo = new ReaderItemConfig();
                        long downloadId = downloadCursor.getLong(downloadCursor.getColumnIndex("_id"));
                        Cursor shelfCursor = queryByDownloadId(downloadId);
                        // With no matching shelf row, readProgress is -1 and viewPosition is
                        // empty, while all other shelf fields keep their defaults.
                        if (shelfCursor == null || !shelfCursor.moveToFirst()) {
                            bookInfo.readProgress = -1.0f;
                            bookInfo.viewPosition = "";
                        } else {
                            bookInfo.readProgress = shelfCursor.getFloat(shelfCursor.getColumnIndex(DownloadColumns.viewprogress.name()));
                            bookInfo.viewPosition = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.viewposition.name()));
                            bookInfo.gId = shelfCursor.getLong(shelfCursor.getColumnIndex(DownloadColumns.gid.name()));
                            bookInfo.author = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.bookauthor.name()));
                            bookInfo.url = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.bookcoverurl.name()));
                            bookInfo.latestChapter = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.booknewchapter.name()));
                            bookInfo.novelUpdateTime = shelfCursor.getLong(shelfCursor.getColumnIndex(DownloadColumns.bookneednewtime.name()));
                            bookInfo.bookUpdateTime = shelfCursor.getLong(shelfCursor.getColumnIndex(DownloadColumns.bookupdatetime.name()));
                            bookInfo.lastCid = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.lastcid.name()));
                            bookInfo.downloadInfo = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.bookdownloadinfo.name()));
                            long accessTime = shelfCursor.getLong(shelfCursor.getColumnIndex(DownloadColumns.bookreadtime.name()));
                            int accessTimePos = shelfCursor.getColumnIndex(DownloadColumns.bookaccesstime.name());
                            bookInfo.needNew = shelfCursor.getInt(shelfCursor.getColumnIndex(DownloadColumns.bookneednew.name()));
                            bookInfo.currentChapter = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.bookcurrentchapter.name()));
                            // A bookreadtime of -1 falls back to the download row's lastmod.
                            if (accessTime == -1) {
                                bookInfo.readTime = lastMod;
                            } else {
                                bookInfo.readTime = accessTime;
                            }
                            bookInfo.accessTime = shelfCursor.getLong(accessTimePos);
                            bookInfo.type = shelfCursor.getInt(shelfCursor.getColumnIndex(DownloadColumns.booktype.name()));
                            bookInfo.bookFree = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.bookfree.name()));
                            bookInfo.extraInfo = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.txtid.name()));
                            int uid_pos = shelfCursor.getColumnIndex(DownloadColumns.uid.name());
                            int operateStatus_pos = shelfCursor.getColumnIndex(DownloadColumns.operatestatus.name());
                            int operateTime_pos = shelfCursor.getColumnIndex(DownloadColumns.operatetime.name());
                            int currentcid_pos = shelfCursor.getColumnIndex(DownloadColumns.currentcid.name());
                            int chapterProgress_pos = shelfCursor.getColumnIndex(DownloadColumns.chapterprogress.name());
                            bookInfo.uid = shelfCursor.getString(uid_pos);
                            bookInfo.operateStatus = shelfCursor.getString(operateStatus_pos);
                            bookInfo.operateTime = shelfCursor.getLong(operateTime_pos);
                            bookInfo.currentCid = shelfCursor.getString(currentcid_pos);
                            bookInfo.chapterProgress = shelfCursor.getFloat(chapterProgress_pos);
                        }
                        bookInfo.downloadedSize = downloadCursor.getLong(downloadCursor.getColumnIndex("current_bytes"));
                        bookInfo.totalSize = downloadCursor.getLong(downloadCursor.getColumnIndex("total_bytes"));
                        bookInfo.novelName = title;
                        bookInfo.bookPath = downloadCursor.getString(downloadCursor.getColumnIndex("_data"));
                        bookInfo.downloadedTime = downloadCursor.getLong(downloadCursor.getColumnIndex("lastmod"));
                        bookInfo.downloadId = downloadId;
                        bookInfo.downloadStatus = status;
                        long syncTime = 0;
                        if (extraInfo != null) {
                            bookInfo.segStatus = extraInfo.getInt("segment_status");
                            syncTime = extraInfo.getLong("status_timestamp");
                        } else {
                            bookInfo.segStatus = 4;
                        }
                        bookInfo.syncTime = syncTime;
                        itemList.add(bookInfo);
                        NovelShelfUtils.closeCursor(shelfCursor);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            NovelShelfUtils.closeCursor(downloadCursor);
        }
        return itemList;
    }
}
