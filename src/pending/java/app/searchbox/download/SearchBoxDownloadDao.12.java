package app.searchbox.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;
import app.download.provider.DownloadColumns;
import app.download.provider.DownloadManager2;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作接口(sqlite)
 */
public class SearchBoxDownloadDao {
    /**
     * Cursors queried with this projection get their column indices in this order, so reordering
     * it shifts every index-based read.
     */
    public static final String[] DOWNLOAD_PROJECTION = new String[]{
            "_id",
            "title",
            "mimetype",
            "total_bytes",
            "status",
            "current_bytes",
            "lastmod",
            "_data",
            "extra_info"};
    public static SearchBoxDownloadDao instance;
    /**
     * Every write path in this file sets this flag to true, and nothing here clears it.
     */
    public boolean changed = false;

    /**
     * Returns an empty list when the cursor is null or has no rows. Any exception ends the loop
     * and is swallowed, so rows read before the failure are still returned.
     */
    public ArrayList<OnlineBookInfo> parseBookList() {
        ArrayList<OnlineBookInfo> simpleNovelInfos = new ArrayList<OnlineBookInfo>();
        Cursor c = queryPostDataForSync();
        try {
            if (c != null && c.getCount() > 0) {
                // getColumnIndex returns -1 for a missing column, and the next getter call then
                // throws into the catch below.
                int gidIndex = c.getColumnIndex(DownloadColumns.gid.name());
                int siteidIndex = c.getColumnIndex(DownloadColumns.booktype.name());
                int authorIndex = c.getColumnIndex(DownloadColumns.bookauthor.name());
                int newChapterIndex = c.getColumnIndex(DownloadColumns.booknewchapter.name());
                int updatetime = c.getColumnIndex(DownloadColumns.bookupdatetime.name());
                int bookNameIndex = c.getColumnIndex(DownloadColumns.bookname.name());
                int contentTypeIndex = c.getColumnIndex(DownloadColumns.contenttype.name());
                int bookimageurl = c.getColumnIndex(DownloadColumns.bookcoverurl.name());

                int currentcid = c.getColumnIndex(DownloadColumns.currentcid.name());
                int currentchapter = c.getColumnIndex(DownloadColumns.bookcurrentchapter.name());
                int readtime = c.getColumnIndex(DownloadColumns.bookreadtime.name());

                int chapterprogressIndex = c.getColumnIndex(DownloadColumns.chapterprogress.name());
                int viewprogressIndex = c.getColumnIndex(DownloadColumns.viewprogress.name());

                int chapterNum = c.getColumnIndex(DownloadColumns.bookneednewtime.name());

                // This column is looked up by a literal name, not through DownloadColumns.
                int extraInfo = c.getColumnIndex("extra1");
                // The count check above guarantees a first row, so the do-while reads it before
                // advancing.
                c.moveToFirst();
                do {
                    OnlineBookInfo info = new OnlineBookInfo();
                    info.gid = c.getLong(gidIndex);
                    info.siteId = c.getInt(siteidIndex);
                    info.author = c.getString(authorIndex);
                    info.latestChapter = c.getString(newChapterIndex);
                    info.updateTime = c.getLong(updatetime);
                    info.novelName = c.getString(bookNameIndex);
                    info.contentType = c.getInt(contentTypeIndex);
                    info.coverUrl = c.getString(bookimageurl);
                    info.currentCid = c.getString(currentcid);
                    info.currentChapter = c.getString(currentchapter);
                    info.readTime = c.getLong(readtime);
                    // Some OnlineBookInfo fields hold other columns: weight holds chapterprogress,
                    // rating holds viewprogress, and chapterCount holds bookneednewtime.
                    info.weight = c.getFloat(chapterprogressIndex);
                    info.rating = c.getFloat(viewprogressIndex);
                    info.chapterCount = c.getInt(chapterNum);
                    info.extraInfo = c.getString(extraInfo);
                    simpleNovelInfos.add(info);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            // The stack trace is printed only while NovelSkinUtils.skinEnabled is set. Otherwise
            // the failure is silent.
            if (NovelSkinUtils.skinEnabled) {
                e.printStackTrace();
            }
        } finally {
            NovelShelfUtils.closeCursor(c);
        }
        return simpleNovelInfos;
    }

    public static ContentValues contentValuesOf(SearchBoxDownloadDao tempDao, OnlineBookInfo info) {
        return tempDao.toContentValues(info);
    }

    public static ContentValues detailValuesOf(SearchBoxDownloadDao tempDao, BuyChapterDetailBase infoBase) {
        return tempDao.toValuesFromDao(infoBase);
    }

    /**
     * Converts IDs for use as selection args, e.g. {12, 7} becomes {"12", "7"}. An empty array
     * gives an empty array.
     */
    public static String[] toStringIds(long[] ids) {
        String[] stringIds = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            stringIds[i] = Long.toString(ids[i]);
        }
        return stringIds;
    }

    public SQLiteOpenHelper legacyDbHelper;
    public SQLiteOpenHelper dbHelper;
    public DownloadManager2 dbHelper2;
    /**
     * Only queryByGid adds to this list.
     */
    public List<Cursor> openCursors = new ArrayList<Cursor>();

    /**
     * Creates the shared instance lazily, and re-checks it under the class lock so that concurrent
     * first calls build only one.
     */
    public static SearchBoxDownloadDao getInstance() {
        if (instance == null) {
            synchronized (SearchBoxDownloadDao.class) {
                if (instance == null) {
                    instance = new SearchBoxDownloadDao();
                }
            }
        }
        return instance;
    }

    /**
     * Exceptions are swallowed silently, so a failure part way through returns only the rows read
     * so far.
     */
    public ArrayList<OnlineBookInfo> parseAutoBuyBooks() {
        ArrayList<OnlineBookInfo> simpleNovelInfos = new ArrayList<OnlineBookInfo>();
        Cursor c = queryAutoBuyCursor();
        try {
            if (c != null && c.getCount() > 0) {

                int gidIndex = c.getColumnIndex(DownloadColumns.gid.name());
                int coverUrlIndex = c.getColumnIndex(DownloadColumns.bookcoverurl.name());
                int bookNameIndex = c.getColumnIndex(DownloadColumns.bookname.name());
                int needNewTimeIndex = c.getColumnIndex(DownloadColumns.bookneednewtime.name());
                int newChapterIndex = c.getColumnIndex(DownloadColumns.booknewchapter.name());
                int updateTimeIndex = c.getColumnIndex(DownloadColumns.bookupdatetime.name());
                int viewPostionIndex = c.getColumnIndex(DownloadColumns.viewposition.name());
                int bookSrcIndex = c.getColumnIndex(DownloadColumns.booksrc.name());
                int bookReadTimeIndex = c.getColumnIndex(DownloadColumns.bookreadtime.name());
                int bookAccessTimeIndex = c.getColumnIndex(DownloadColumns.bookaccesstime.name());
                int bookNeedNewIndex = c.getColumnIndex(DownloadColumns.bookneednew.name());
                int bookTypeIndex = c.getColumnIndex(DownloadColumns.booktype.name());
                int bookFreeIndex = c.getColumnIndex(DownloadColumns.bookfree.name());
                int txtIdIndex = c.getColumnIndex(DownloadColumns.txtid.name());

                int auotBuyIndex = c.getColumnIndex(DownloadColumns.autobuy.name());
                int uidIndex = c.getColumnIndex(DownloadColumns.uid.name());
                int operateStatusIndex = c.getColumnIndex(DownloadColumns.operatestatus.name());
                int operateTimeIndex = c.getColumnIndex(DownloadColumns.operatetime.name());

                int currentcid = c.getColumnIndex(DownloadColumns.currentcid.name());
                int chapterprogressIndex = c.getColumnIndex(DownloadColumns.chapterprogress.name());
                int viewprogressIndex = c.getColumnIndex(DownloadColumns.viewprogress.name());
                int contentTypeIndex = c.getColumnIndex(DownloadColumns.contenttype.name());
                int extraInfo = c.getColumnIndex("extra1");
                int currentchapter = c.getColumnIndex(DownloadColumns.bookcurrentchapter.name());
                int authorIndex = c.getColumnIndex(DownloadColumns.bookauthor.name());

                c.moveToFirst();
                do {
                    long gid = c.getLong(gidIndex);
                    String coverUrl = c.getString(coverUrlIndex);
                    String bookName = c.getString(bookNameIndex);
                    long needNewTime = c.getLong(needNewTimeIndex);
                    String newChapter = c.getString(newChapterIndex);
                    long updateTime = c.getLong(updateTimeIndex);
                    String viewPostion = c.getString(viewPostionIndex);
                    String bookSrc = c.getString(bookSrcIndex);
                    long bookReadTime = c.getLong(bookReadTimeIndex);
                    long bookAccessTime = c.getLong(bookAccessTimeIndex);
                    int bookNeedNew = c.getInt(bookNeedNewIndex);
                    int bookType = c.getInt(bookTypeIndex);
                    String bookFree = c.getString(bookFreeIndex);
                    String txtid = c.getString(txtIdIndex);

                    String autoBuy = c.getString(auotBuyIndex);
                    String uid = c.getString(uidIndex);
                    String operateStatus = c.getString(operateStatusIndex);
                    long operateTime = c.getLong(operateTimeIndex);

                    // currentChapter comes from the currentcid column, and currentChapterValue
                    // from bookcurrentchapter. Both go into the constructor in this order.
                    String currentChapter = c.getString(currentcid);
                    float chapterProgress = c.getFloat(chapterprogressIndex);
                    float viewProgress = c.getFloat(viewprogressIndex);
                    int contentType = c.getInt(contentTypeIndex);
                    String extraInfoValue = c.getString(extraInfo);
                    String currentChapterValue = c.getString(currentchapter);
                    String authorValue = c.getString(authorIndex);

                    OnlineBookInfo info = new OnlineBookInfo(gid, coverUrl, bookName, needNewTime, newChapter, updateTime,
                            viewPostion, bookSrc, bookReadTime, bookAccessTime, bookNeedNew, bookType, bookFree, txtid,
                            autoBuy, uid, operateStatus, operateTime, currentChapter, chapterProgress, viewProgress,
                            contentType, extraInfoValue, currentChapterValue, authorValue);
                    simpleNovelInfos.add(info);
                } while (c.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            NovelShelfUtils.closeCursor(c);
        }
        return simpleNovelInfos;
    }


    /**
     * Returns "" for both null and empty input, so callers never get null back.
     */
    public final String emptyIfNull(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }

    /**
     * The where clause uses only gid, with no uid selection, so every row with this gid is stamped
     * with the current epoch milliseconds.
     */
    public void updateReadTime(long gid) {
        changed = true;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String w = DownloadColumns.gid.name() + "=? ";
        String[] wArgs = new String[]{String.valueOf(gid)};
        ContentValues args = new ContentValues();
        args.put(DownloadColumns.bookreadtime.name(), System.currentTimeMillis());
        db.update("searchboxdownload", args, w, wArgs);
    }

    public static void writeRecord(SearchBoxDownloadDao tempDao, SQLiteDatabase db, OnlineBookInfo info) {
        tempDao.insertRecord(db, info);
    }

    public static SQLiteOpenHelper getDbHelper(SearchBoxDownloadDao tempDao) {
        return tempDao.dbHelper;
    }

    public static void persistRecord(SearchBoxDownloadDao tempObj, SQLiteDatabase db, OnlineBookInfo info) {
        tempObj.updateRecord(db, info);
    }


    /**
     * The flag is set before the task is queued, so it is true even if the background write has
     * not run yet or fails.
     */
    public void saveRecordAsync(OnlineBookInfo info) {
        changed = true;
        executeInBackground(new ClearProgressTask(this, info), new NoOpWriteCallback(this));
    }

    /**
     * Returns null if the query throws SQLException. The cursor is tracked in openCursors as well
     * as returned.
     */
    public Cursor queryByGid(long gid) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            StringBuilder sb = new StringBuilder();
            sb.append(DownloadColumns.gid.name());
            sb.append(" = ?");
            // buildUidSelection is appended straight after the gid clause. It must begin with its
            // own connector or be empty, and it must add no "?" placeholders, because
            // selectionArgs has exactly one value.
            sb.append(buildUidSelection());
            String selection = sb.toString();
            String[] selectionArgs = new String[]{String.valueOf(gid)};
            cursor = db.query("searchboxdownload", null, selection, selectionArgs, null, null, null);
            openCursors.add(cursor);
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

    /**
     * Selects rows whose booktype is 0, 1, 4 or 5 and whose gid is above zero, limited by the uid
     * selection. The cursor is not added to openCursors, and it is null on SQLException.
     */
    public Cursor queryNeedUpdateBooks() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            StringBuilder sb = new StringBuilder();
            sb.append("select * from searchboxdownload where ");
            sb.append(DownloadColumns.booktype.name());
            sb.append(" in ( " + 0 + "," + 1
                    + "," + 4 + "," + 5 + ") AND ");
            sb.append(DownloadColumns.gid.name());
            sb.append(" > 0");
            sb.append(buildUidSelection());
            cursor = db.rawQuery(sb.toString(), null);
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

    /**
     * Failures are printed and swallowed, and the changed flag stays set even when the update does
     * not happen.
     */
    public void updateBookNeedNew(long gid, int needNew) {
        try {
            changed = true;
            // The uid selection is concatenated after the gid placeholder, so it must add no
            // further "?" beyond the single argument.
            String w = DownloadColumns.gid.name() + "=? " + buildUidSelection();
            String[] wArgs = new String[]{String.valueOf(gid)};
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues args = new ContentValues();
            args.put(DownloadColumns.bookneednew.name(), needNew);
            db.update("searchboxdownload", args, w, wArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
