package app.searchbox.download;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import ad.feed.model.OnlineBookInfo;
import ad.feed.model.ReaderItemConfig;
import app.download.provider.DownloadColumns;
import app.download.provider.DownloadContract;
import app.download.provider.PathCodec;
import java.util.ArrayList;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;

// Reads and writes search-box download records from the downloads provider and the searchboxdownload table.
public class SearchBoxDownloadDao {
    /**
     * Only these columns are requested, so the getColumnIndex lookups below must stay within this
     * list.
     */
    public static final String[] DOWNLOAD_PROJECTION = {"_id", "title", "mimetype", "total_bytes", "status", "current_bytes", "lastmod", "_data", "extra_info"};
    public SQLiteOpenHelper dbHelper;
    public boolean saving = false;

    public ArrayList<ReaderItemConfig> queryDownloadRecords() {
        ArrayList<ReaderItemConfig> arrayList = new ArrayList<>();
        // The arguments bind in order to status = 200, is_visible_in_downloads_ui = 1 and deleted
        // != 1.
        String[] selectionArgs = new String[]{String.valueOf(200), String.valueOf(1), String.valueOf(1)};
        Cursor query = null;
        try {
            // Newest modification comes first, so the returned list follows lastmod descending.
            query = NovelSkinUtils.getContext().getContentResolver().query(DownloadContract.CONTENT_URI, DOWNLOAD_PROJECTION, "status= ? AND is_visible_in_downloads_ui= ? AND deleted!= ?", selectionArgs, "lastmod DESC");
            // A null or empty cursor yields an empty list, never null.
            if (query != null && query.getCount() > 0) {
                int columnIndex = query.getColumnIndex("_id");
                int columnIndex2 = query.getColumnIndex("mimetype");
                int columnIndex3 = query.getColumnIndex("total_bytes");
                int columnIndex4 = query.getColumnIndex("_data");
                int columnIndex5 = query.getColumnIndex("title");
                int columnIndex6 = query.getColumnIndex("lastmod");
                query.moveToFirst();
                do {
                    String mimeType = query.getString(columnIndex2);
                    String title = query.getString(columnIndex5);
                    // only entries whose title and mime type resolve to type code 6 are listed
                    if (6 == PathCodec.typeCodeOf(PathCodec.normalizePath(title), mimeType)) {
                        ReaderItemConfig readerItemConfig = new ReaderItemConfig();
                        long downloadId = query.getLong(columnIndex);
                        Cursor cursor = null;
                        try {
                            cursor = queryByDownloadId(downloadId);
                            if (cursor != null && cursor.moveToFirst()) {
                                readerItemConfig.readProgress = cursor.getFloat(cursor.getColumnIndex(DownloadColumns.viewprogress.name()));
                                readerItemConfig.readPosition = cursor.getString(cursor.getColumnIndex(DownloadColumns.viewposition.name()));
                                readerItemConfig.gId = cursor.getLong(cursor.getColumnIndex(DownloadColumns.gid.name()));
                                readerItemConfig.author = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookauthor.name()));
                                readerItemConfig.url = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookcoverurl.name()));
                                readerItemConfig.free = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookfree.name()));
                                readerItemConfig.extraInfo = cursor.getString(cursor.getColumnIndex(DownloadColumns.txtid.name()));
                            } else {
                                // When no searchboxdownload row exists, readProgress -1 and an
                                // empty readPosition mark that no stored progress was found, and
                                // gId, author and the other local fields keep their defaults.
                                readerItemConfig.readProgress = -1.0f;
                                readerItemConfig.readPosition = "";
                            }
                            // These provider fields are filled whether or not a local row was
                            // found.
                            readerItemConfig.totalSize = query.getLong(columnIndex3);
                            readerItemConfig.novelName = title;
                            readerItemConfig.bookPath = query.getString(columnIndex4);
                            readerItemConfig.downloadedTime = query.getLong(columnIndex6);
                            readerItemConfig.downloadId = downloadId;
                            arrayList.add(readerItemConfig);
                        } catch (Exception e) {
                            if (NovelSkinUtils.skinEnabled) {
                                e.printStackTrace();
                            }
                        } finally {
                            // The per-row cursor is closed whether the row was added or skipped.
                            NovelShelfUtils.closeCursor(cursor);
                        }
                    }
                } while (query.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            NovelShelfUtils.closeCursor(query);
        }
        return arrayList;
    }

    // Existing rows get a progress update; new rows are saved first, then the shelf task runs.
    public synchronized void saveBook(OnlineBookInfo onlineBookInfo, boolean runShelfAddAfterSave, boolean checkDownload) {
        // Saving is set to true on every call and this method never resets it.
        this.saving = true;
        Cursor queryByGid = queryByGid(onlineBookInfo.gId);
        try {
            // Built before the branch because every path either hands it to a background task or
            // completes it directly.
            ShelfAddTask shelfAddTask = new ShelfAddTask(this, onlineBookInfo, checkDownload);
            if (queryByGid == null || queryByGid.getCount() == 0) {
                SaveBookTask saveBookTask = new SaveBookTask(this, onlineBookInfo, checkDownload);
                if (runShelfAddAfterSave) {
                    executeInBackground(saveBookTask, shelfAddTask);
                } else {
                    executeInBackground(saveBookTask, null);
                    // On this path the shelf task completes right away on the calling thread and
                    // does not wait for saveBookTask to finish.
                    shelfAddTask.onComplete();
                }
            } else {
                this.saving = true;
                // For an existing row the shelf task is passed along with the progress update
                // instead of running on its own.
                executeInBackground(new ProgressUpdateTask(this, onlineBookInfo, 1), shelfAddTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only the row count was read from this cursor and the tasks receive onlineBookInfo,
            // so closing it after scheduling does not affect them.
            NovelShelfUtils.closeCursor(queryByGid);
        }
    }

    public ArrayList<OnlineBookInfo> querySearchBoxDownloadsByGid(long gid) {
        ArrayList<OnlineBookInfo> downloadRecords = new ArrayList<>();
        SQLiteDatabase readableDatabase = null;
        Cursor cursor = null;
        try {
            readableDatabase = this.dbHelper.getReadableDatabase();
            readableDatabase.beginTransaction();
            // The where clause keeps only booktype 0 or 1 rows for this gid. Whatever
            // buildUidSelection returns is concatenated directly after the gid condition, so it
            // must be empty or begin with its own SQL connector.
            cursor = readableDatabase.rawQuery("select * from searchboxdownload where " + DownloadColumns.booktype.name() + " in ( " + 0 + "," + 1 + ") AND " + DownloadColumns.gid.name() + " = ?" + buildUidSelection(), new String[]{String.valueOf(gid)});
            readableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (readableDatabase != null) {
                // The transaction is ended even when rawQuery throws; on SQLException the cursor
                // stays null and an empty list is returned.
                readableDatabase.endTransaction();
            }
        }
        try {
            // A null or empty cursor yields an empty list.
            if (cursor != null && cursor.getCount() > 0) {
                int columnIndex = cursor.getColumnIndex(DownloadColumns.gid.name());
                int columnIndex2 = cursor.getColumnIndex(DownloadColumns.booktype.name());
                int columnIndex3 = cursor.getColumnIndex(DownloadColumns.bookcoverurl.name());
                int columnIndex4 = cursor.getColumnIndex(DownloadColumns.bookname.name());
                int columnIndex5 = cursor.getColumnIndex(DownloadColumns.bookneednewtime.name());
                int columnIndex6 = cursor.getColumnIndex(DownloadColumns.booknewchapter.name());
                int columnIndex7 = cursor.getColumnIndex(DownloadColumns.bookupdatetime.name());
                int columnIndex8 = cursor.getColumnIndex(DownloadColumns.viewposition.name());
                int columnIndex9 = cursor.getColumnIndex(DownloadColumns.booksrc.name());
                int columnIndex10 = cursor.getColumnIndex(DownloadColumns.bookdownloadinfo.name());
                int columnIndex11 = cursor.getColumnIndex(DownloadColumns.is_read.name());
                int columnIndex12 = cursor.getColumnIndex(DownloadColumns.viewprogress.name());
                int columnIndex13 = cursor.getColumnIndex(DownloadColumns.bookauthor.name());
                int columnIndex14 = cursor.getColumnIndex(DownloadColumns.bookneednew.name());
                int columnIndex15 = cursor.getColumnIndex(DownloadColumns.bookcurrentchapter.name());
                int columnIndex16 = cursor.getColumnIndex(DownloadColumns.bookreadtime.name());
                int columnIndex17 = cursor.getColumnIndex(DownloadColumns.bookaccesstime.name());
                int columnIndex18 = cursor.getColumnIndex(DownloadColumns.lastcid.name());
                int columnIndex19 = cursor.getColumnIndex(DownloadColumns.lastchapter.name());
                int columnIndex20 = cursor.getColumnIndex(DownloadColumns.attachment.name());
                int columnIndex21 = cursor.getColumnIndex(DownloadColumns.bookfree.name());
                int columnIndex22 = cursor.getColumnIndex(DownloadColumns.txtid.name());
                int columnIndex23 = cursor.getColumnIndex(DownloadColumns.uid.name());
                int columnIndex24 = cursor.getColumnIndex(DownloadColumns.operatestatus.name());
                int columnIndex25 = cursor.getColumnIndex(DownloadColumns.operatetime.name());
                int columnIndex26 = cursor.getColumnIndex(DownloadColumns.currentcid.name());
                int columnIndex27 = cursor.getColumnIndex(DownloadColumns.chapterprogress.name());
                cursor.moveToFirst();
                do {
                    OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
                    onlineBookInfo.gId = cursor.getLong(columnIndex);
                    onlineBookInfo.siteId = cursor.getInt(columnIndex2);
                    onlineBookInfo.novelName = cursor.getString(columnIndex4);
                    onlineBookInfo.novelUpdateTime = cursor.getInt(columnIndex5);
                    onlineBookInfo.latestChapter = cursor.getString(columnIndex6);
                    onlineBookInfo.coverUrl = cursor.getString(columnIndex3);
                    onlineBookInfo.lastUpdateTime = cursor.getLong(columnIndex7);
                    onlineBookInfo.novelSrc = cursor.getString(columnIndex9);
                    onlineBookInfo.readPosition = cursor.getString(columnIndex8);
                    onlineBookInfo.isRead = cursor.getInt(columnIndex11) != 1;
                    onlineBookInfo.rating = cursor.getFloat(columnIndex12);
                    onlineBookInfo.author = cursor.getString(columnIndex13);
                    onlineBookInfo.chapterCount = cursor.getInt(columnIndex14);
                    onlineBookInfo.currentChapter = cursor.getString(columnIndex15);
                    onlineBookInfo.readTime = cursor.getLong(columnIndex16);
                    onlineBookInfo.accessTime = cursor.getLong(columnIndex17);
                    onlineBookInfo.downloadInfo = cursor.getString(columnIndex10);
                    onlineBookInfo.lastCid = cursor.getString(columnIndex18);
                    onlineBookInfo.lastOfflineChapter = cursor.getString(columnIndex19);
                    onlineBookInfo.attachment = cursor.getString(columnIndex20);
                    onlineBookInfo.free = cursor.getString(columnIndex21);
                    onlineBookInfo.txtId = cursor.getString(columnIndex22);
                    onlineBookInfo.uid = cursor.getString(columnIndex23);
                    onlineBookInfo.operateStatus = cursor.getString(columnIndex24);
                    onlineBookInfo.operateTime = cursor.getLong(columnIndex25);
                    onlineBookInfo.currentCid = cursor.getString(columnIndex26);
                    onlineBookInfo.weight = cursor.getFloat(columnIndex27);
                    downloadRecords.add(onlineBookInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (NovelSkinUtils.skinEnabled) {
                e.printStackTrace();
            }
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return downloadRecords;
    }

}
