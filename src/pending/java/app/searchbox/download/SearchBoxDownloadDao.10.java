package app.searchbox.download;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import ad.feed.model.OfflineUrlInfo;
import ad.feed.model.OnlineBookInfo;
import app.download.provider.DownloadColumns;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;
import java.util.ArrayList;

// Queries, saves and updates the download records kept for search-box books.
public class SearchBoxDownloadDao {
    /**
     * Must be set before listUnfinishedDownloads or queryBookInfo with update true is called,
     * since both call getReadableDatabase on it without a null check.
     */
    public SQLiteOpenHelper dbHelper;
    /**
     * Set to true by saveIfAbsent and updateOfflineRecord before any lookup, so it becomes true
     * even when nothing ends up written.
     */
    public boolean dirty = false;

    /**
     * 获取小说的离线链接
     *
     * @param bookId 小说id
     * @return 离线链接信息
     */
    public OfflineUrlInfo getOfflineUrlInfo(long bookId) {
        // Never returns null. With no cursor, no row or a read error, the fields of the new
        // OfflineUrlInfo keep their defaults.
        Cursor cursor = queryOfflineUrlCursor(bookId);
        OfflineUrlInfo offlineUrlInfo = new OfflineUrlInfo();
        if (null != cursor) {
            try {
                if (cursor.getCount() > 0) {
                    int urlColumnIndex =
                            cursor.getColumnIndex(DownloadColumns.offlineurl.name());
                    int urlTimeColumnIndex = cursor.getColumnIndex(DownloadColumns
                            .offlineurltime.name());
                    // Only the first matching row is read.
                    cursor.moveToFirst();
                    String url = cursor.getString(urlColumnIndex);
                    offlineUrlInfo.url = url;
                    offlineUrlInfo.expireTime = cursor.getLong(urlTimeColumnIndex);
                }
            } catch (Exception e) {
                // Read errors are swallowed; the stack trace prints only when
                // NovelSkinUtils.skinEnabled is true.
                if (NovelSkinUtils.skinEnabled) {
                    e.printStackTrace();
                }
            } finally {
                NovelShelfUtils.closeCursor(cursor);
            }
        }
        return offlineUrlInfo;
    }

    /**
     * Returns the rows with booktype 1 and a negative download_id that pass the uid fragment.
     * Returns an empty list, never null, when the query fails or matches nothing.
     */
    public ArrayList<OnlineBookInfo> listUnfinishedDownloads() {
        ArrayList<OnlineBookInfo> datas = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            StringBuilder builder = new StringBuilder();
            builder.append(DownloadColumns.gid.name() + ",");
            builder.append(DownloadColumns.bookcoverurl.name() + ",");
            builder.append(DownloadColumns.bookname.name() + ",");
            builder.append(DownloadColumns.booknewchapter.name() + ",");
            builder.append(DownloadColumns.bookupdatetime.name() + ",");
            builder.append(DownloadColumns.viewposition.name() + ",");
            builder.append(DownloadColumns.booksrc.name() + ",");
            builder.append(DownloadColumns.bookreadtime.name() + ",");
            builder.append(DownloadColumns.bookaccesstime.name() + ",");
            builder.append(DownloadColumns.bookneednew.name() + ",");
            builder.append(DownloadColumns.booktype.name() + ",");
            builder.append(DownloadColumns.contenttype.name() + ",");
            builder.append(DownloadColumns.download_id.name() + ",");
            builder.append(DownloadColumns.bookcurrentchapter.name() + ",");
            builder.append(DownloadColumns.operatetime.name() + ",");
            builder.append(DownloadColumns.currentcid.name() + ",");
            builder.append(DownloadColumns.viewprogress.name() + ",");
            builder.append(DownloadColumns.bookauthor.name() + ",");
            // extra1 has no DownloadColumns constant and is named literally. It is the last
            // column, so it takes no trailing comma before " from ".
            builder.append("extra1");

            db.beginTransaction();
            StringBuilder sb = new StringBuilder();
            cursor =
                    db.rawQuery(sb.append("select ")
                            .append(builder.toString())
                            .append(" from ")
                            .append("searchboxdownload")
                            .append(" where ")
                            .append(DownloadColumns.booktype.name() + " = ? and ")
                            .append(DownloadColumns.download_id.name() + " < 0")
                            .append(buildUidSelection()).toString(), new String[]{String.valueOf(1)});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // endTransaction runs only if getReadableDatabase succeeded. On an SQLException
            // setTransactionSuccessful is skipped, so the transaction ends as rolled back.
            if (db != null)
                db.endTransaction();
        }
        try {
            // A null cursor means the query threw, which also yields an empty list.
            if (cursor != null && cursor.getCount() > 0) {
                // Indices are looked up by name, so they do not depend on the order of the select
                // list.
                int GidColumnIndex = cursor
                        .getColumnIndex(DownloadColumns.gid.name());
                int coverUrlColumnIndex = cursor
                        .getColumnIndex(DownloadColumns.bookcoverurl.name());
                int nameColumnIndex = cursor
                        .getColumnIndex(DownloadColumns.bookname.name());
                int newChapterColumnIndex = cursor
                        .getColumnIndex(DownloadColumns.booknewchapter.name());
                int updateTimeColumnIndex = cursor
                        .getColumnIndex(DownloadColumns.bookupdatetime.name());

                int viewPosColumnIndex = cursor
                        .getColumnIndex(DownloadColumns.viewposition
                                .name());

                int srcColumnIndex = cursor
                        .getColumnIndex(DownloadColumns.booksrc
                                .name());


                int readTimeColumnIndex = cursor
                        .getColumnIndex(DownloadColumns.bookreadtime.name());

                int accessTimeColumnIndex = cursor
                        .getColumnIndex(DownloadColumns.bookaccesstime.name());
                int needNewColumnIndex = cursor
                        .getColumnIndex(DownloadColumns.bookneednew.name());

                int bookTypeColumnIndex = cursor
                        .getColumnIndex(DownloadColumns.booktype.name());

                int contentTypeColumnIndex = cursor
                        .getColumnIndex(DownloadColumns.contenttype.name());

                int downloadIdColumnIndex = cursor
                        .getColumnIndex(DownloadColumns.download_id.name());
                int currentChapterColumnIndex = cursor.getColumnIndex(DownloadColumns.bookcurrentchapter.name());
                int operateTimeColumnIndex = cursor.getColumnIndex(DownloadColumns.operatetime.name());
                int currentCidColumnIndex = cursor.getColumnIndex(DownloadColumns.currentcid.name());
                int viewProgressColumnIndex = cursor.getColumnIndex(DownloadColumns.viewprogress.name());
                int bookAuthorColumnIndex = cursor.getColumnIndex(DownloadColumns.bookauthor.name());
                int extra1ColumnIndex = cursor.getColumnIndex("extra1");
                cursor.moveToFirst();
                // do/while is used because getCount() > 0 guarantees the first row after
                // moveToFirst.
                do {
                    long book_id = cursor.getLong(GidColumnIndex);
                    String coverUrl = cursor.getString(coverUrlColumnIndex);
                    String novelName = cursor.getString(nameColumnIndex);
                    String newChapter = cursor.getString(newChapterColumnIndex);
                    long updateTime = cursor.getLong(updateTimeColumnIndex);
                    String viewPosition = cursor.getString(viewPosColumnIndex);
                    String src = cursor.getString(srcColumnIndex);
                    long readTime = cursor.getLong(readTimeColumnIndex);
                    long accessTime = cursor.getLong(accessTimeColumnIndex);
                    // This local is read from the bookneednew column, not bookupdatetime, and goes
                    // in as the tenth constructor argument.
                    int bookUpdateTime = cursor.getInt(needNewColumnIndex);
                    int siteId = cursor.getInt(bookTypeColumnIndex);
                    int contentType = cursor.getInt(contentTypeColumnIndex);
                    long downloadId = cursor.getLong(downloadIdColumnIndex);
                    String currentChapter = cursor.getString(currentChapterColumnIndex);
                    long operateTime = cursor.getLong(operateTimeColumnIndex);
                    String currentCid = cursor.getString(currentCidColumnIndex);
                    float viewProgress = cursor.getFloat(viewProgressColumnIndex);
                    String author = cursor.getString(bookAuthorColumnIndex);
                    String txtId = cursor.getString(extra1ColumnIndex);
                    // Arguments are positional, so this order alone decides which field each
                    // column value lands in.
                    OnlineBookInfo novelInfo =
                            new OnlineBookInfo(
                                    book_id, coverUrl, novelName, newChapter,
                                    updateTime, viewPosition, src, readTime,
                                    accessTime, bookUpdateTime, siteId,
                                    contentType, downloadId, currentChapter,
                                    operateTime, currentCid, viewProgress
                                    , author, txtId);
                    datas.add(novelInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors while reading rows are swallowed; whatever rows were already added are still
            // returned. Stack traces print only when NovelSkinUtils.skinEnabled is true.
            if (NovelSkinUtils.skinEnabled) {
                e.printStackTrace();
            }
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }

        return datas;

    }

    /**
     * Inserts only when no row with this gid is found. The insert runs in the background, so the
     * row may not be visible yet when this returns.
     */
    public void saveIfAbsent(final OnlineBookInfo novelInfo) {
        dirty = true;
        Cursor cursor = queryByGid(novelInfo.gid);
        try {
            if (cursor != null && cursor.getCount() != 0) {
                // Returning here still closes the cursor through the finally block.
                return; // already stored
            } else {
                executeInBackground(new InsertDownloadTask(this, novelInfo), null);
            }
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
    }

    /**
     * With update true, queries the table directly, keeps only rows with booktype >= 0 and applies
     * the uid fragment. Otherwise defers to queryByGid. Returns null when the cursor is null,
     * empty or reading fails, and only the first row is used.
     */
    public OnlineBookInfo queryBookInfo(long gid, boolean update) {
        Cursor cursor = null;
        if (update) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getReadableDatabase();
                db.beginTransaction();
                StringBuilder sb = new StringBuilder();
                cursor =
                        db.rawQuery(
                                sb
                                        .append("select * from searchboxdownload where ")
                                        .append(DownloadColumns.gid.name() + " = ? AND ")
                                        .append(DownloadColumns.booktype.name() + " >=0 ")
                                        .append(buildUidSelection())
                                        .toString(),
                                new String[]{String.valueOf(gid)});
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        } else {
            cursor = queryByGid(gid);
        }
        OnlineBookInfo novelInfo = null;
        try {
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    int gidColumnIndex = cursor.getColumnIndex(DownloadColumns.gid.name());
                    int siteIdColumnIndex = cursor.getColumnIndex(DownloadColumns.booktype.name());
                    int coverUrlColumnIndex = cursor.getColumnIndex(DownloadColumns.bookcoverurl.name());
                    int novelNameColumnIndex = cursor.getColumnIndex(DownloadColumns.bookname.name());
                    int novelUpdateTimeColumnIndex = cursor.getColumnIndex(DownloadColumns.bookneednewtime.name());
                    int latestChapterColumnIndex = cursor.getColumnIndex(DownloadColumns.booknewchapter.name());
                    int bookUpdateTimeColumnIndex = cursor.getColumnIndex(DownloadColumns.bookupdatetime.name());
                    int viewPositionColumnIndex = cursor.getColumnIndex(DownloadColumns.viewposition.name());
                    int novelSrcColumnIndex = cursor.getColumnIndex(DownloadColumns.booksrc.name());
                    int downloadInfoColumnIndex = cursor.getColumnIndex(DownloadColumns.bookdownloadinfo.name());
                    int isUnreadColumnIndex = cursor.getColumnIndex(DownloadColumns.is_read.name());
                    int ratingColumnIndex = cursor.getColumnIndex(DownloadColumns.viewprogress.name());
                    int authorColumnIndex = cursor.getColumnIndex(DownloadColumns.bookauthor.name());
                    int chapterCountColumnIndex = cursor.getColumnIndex(DownloadColumns.bookneednew.name());
                    int currentChapterColumnIndex = cursor.getColumnIndex(DownloadColumns.bookcurrentchapter.name());
                    int readTimeColumnIndex = cursor.getColumnIndex(DownloadColumns.bookreadtime.name());
                    int accessTimeColumnIndex = cursor.getColumnIndex(DownloadColumns.bookaccesstime.name());
                    int lastCidColumnIndex = cursor.getColumnIndex(DownloadColumns.lastcid.name());
                    int lastChapterColumnIndex = cursor.getColumnIndex(DownloadColumns.lastchapter.name());
                    int attachmentColumnIndex = cursor.getColumnIndex(DownloadColumns.attachment.name());
                    int bookFreeColumnIndex = cursor.getColumnIndex(DownloadColumns.bookfree.name());
                    int txtIdInfoColumnIndex = cursor.getColumnIndex(DownloadColumns.txtid.name());
                    int autoBuyColumnIndex = cursor.getColumnIndex(DownloadColumns.autobuy.name());
                    int uidColumnIndex = cursor.getColumnIndex(DownloadColumns.uid.name());
                    int operateStatusColumnIndex = cursor.getColumnIndex(DownloadColumns.operatestatus.name());
                    int operateTimeColumnIndex = cursor.getColumnIndex(DownloadColumns.operatetime.name());
                    int currentCidColumnIndex = cursor.getColumnIndex(DownloadColumns.currentcid.name());
                    int chapterProgressColumnIndex = cursor.getColumnIndex(DownloadColumns.chapterprogress.name());
                    int contentTypeColumnIndex = cursor.getColumnIndex(DownloadColumns.contenttype.name());
                    int downloadIdColumnIndex = cursor.getColumnIndex(DownloadColumns.download_id.name());
                    int extra1ColumnIndex = cursor.getColumnIndex("extra1");

                    cursor.moveToFirst();
                    novelInfo = new OnlineBookInfo();
                    novelInfo.gid = cursor.getLong(gidColumnIndex);
                    novelInfo.siteId = cursor.getInt(siteIdColumnIndex);
                    novelInfo.novelName = cursor.getString(novelNameColumnIndex);
                    // novelUpdateTime comes from bookneednewtime and is read as an int.
                    novelInfo.novelUpdateTime = cursor.getInt(novelUpdateTimeColumnIndex);
                    novelInfo.latestChapter = cursor.getString(latestChapterColumnIndex);
                    novelInfo.coverUrl = cursor.getString(coverUrlColumnIndex);
                    novelInfo.bookUpdateTime = cursor.getLong(bookUpdateTimeColumnIndex);
                    novelInfo.novelSrc = cursor.getString(novelSrcColumnIndex);
                    novelInfo.viewPosition = cursor.getString(viewPositionColumnIndex);
                    // Any is_read value other than 1 counts as unread, including 0 and NULL, since
                    // getInt returns 0 for NULL.
                    novelInfo.unread = cursor.getInt(isUnreadColumnIndex) != 1;
                    // rating is read from viewprogress, and weight further down from
                    // chapterprogress.
                    novelInfo.rating = cursor.getFloat(ratingColumnIndex);
                    novelInfo.author = cursor.getString(authorColumnIndex);
                    // chapterCount comes from the bookneednew column.
                    novelInfo.chapterCount = cursor.getInt(chapterCountColumnIndex);
                    novelInfo.currentChapter = cursor.getString(currentChapterColumnIndex);
                    novelInfo.readTime = cursor.getLong(readTimeColumnIndex);
                    novelInfo.accessTime = cursor.getLong(accessTimeColumnIndex);
                    novelInfo.downloadInfo = cursor.getString(downloadInfoColumnIndex);
                    novelInfo.lastCid = cursor.getString(lastCidColumnIndex);
                    novelInfo.lastOfflineChapter = cursor.getString(lastChapterColumnIndex);
                    novelInfo.attachment = cursor.getString(attachmentColumnIndex);
                    novelInfo.bookFree = cursor.getString(bookFreeColumnIndex);
                    // extraInfo is filled from the txtid column, separate from extra1 below.
                    novelInfo.extraInfo = cursor.getString(txtIdInfoColumnIndex);
                    novelInfo.autoBuy = cursor.getString(autoBuyColumnIndex);
                    novelInfo.uid = cursor.getString(uidColumnIndex);
                    novelInfo.operateStatus = cursor.getString(operateStatusColumnIndex);
                    novelInfo.operateTime = cursor.getLong(operateTimeColumnIndex);
                    novelInfo.currentCid = cursor.getString(currentCidColumnIndex);
                    novelInfo.weight = cursor.getFloat(chapterProgressColumnIndex);
                    novelInfo.contentType = cursor.getInt(contentTypeColumnIndex);
                    novelInfo.downloadId = cursor.getLong(downloadIdColumnIndex);
                    novelInfo.extra1 = cursor.getString(extra1ColumnIndex);
                }
            }
        } catch (Exception e) {
            if (NovelSkinUtils.skinEnabled) {
                e.printStackTrace();
            }
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return novelInfo;
    }

    /**
     * Rewrites the record with a new extraInfo while passing the stored autoBuy and siteId through
     * unchanged. Does nothing more when loadRecord finds no record.
     */
    public void updateOfflineRecord(long bookId, String extraInfo) {
        dirty = true;
        OnlineBookInfo novelInfo = loadRecord(bookId);
        if (null == novelInfo)
            return;
        String autobuy = novelInfo.autoBuy;
        int sid = novelInfo.siteId;
        saveBook(bookId, autobuy, extraInfo, sid);
    }
}
