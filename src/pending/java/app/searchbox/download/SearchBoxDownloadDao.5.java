package app.searchbox.download;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.LongSparseArray;
import app.novel.shelf.NovelShelfUtils;
import app.novel.jsbridge.NovelSkinUtils;
import java.util.ArrayList;
import app.download.provider.DownloadColumns;
import ad.feed.model.OnlineBookInfo;

public class SearchBoxDownloadDao {
    public SQLiteOpenHelper dbHelper;

    public LongSparseArray<OnlineBookInfo> getActiveDownloads() {
        SQLiteDatabase database = null;
        LongSparseArray<OnlineBookInfo> novels = new LongSparseArray<>();
        Cursor c = null;
        try {
            database = this.dbHelper.getReadableDatabase();
            // The transaction wraps only the rawQuery call. The rows are read below, after
            // endTransaction has run.
            database.beginTransaction();
            // Only rows with booktype 1 and a positive download_id are listed here;
            // listDownloadsWithLimit takes the negative ones. The buildUidSelection() result is
            // pasted straight after "> 0", so it must be a complete SQL fragment that begins with
            // its own leading space.
            c = database.rawQuery("select * from " + "searchboxdownload" + " where " + DownloadColumns.booktype.name() + " = ? and " + DownloadColumns.download_id.name() + " > 0" + buildUidSelection(), new String[]{String.valueOf(1)});
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.endTransaction();
            }
        }
        try {
            // A null or empty cursor skips the loop, so the caller gets an empty map, never null.
            if (!(c == null || c.getCount() <= 0)) {
                int indexOfgid = c.getColumnIndex(DownloadColumns.gid.name());
                int indexOfcoverurl = c.getColumnIndex(DownloadColumns.bookcoverurl.name());
                int indexOfbookname = c.getColumnIndex(DownloadColumns.bookname.name());
                int indexOfbookneednewtime = c.getColumnIndex(DownloadColumns.bookneednewtime.name());
                int indexOfbooknewchapter = c.getColumnIndex(DownloadColumns.booknewchapter.name());
                int indexOfbookupdatetime = c.getColumnIndex(DownloadColumns.bookupdatetime.name());
                int indexOfbookviewposition = c.getColumnIndex(DownloadColumns.viewposition.name());
                int indexOfbooksrc = c.getColumnIndex(DownloadColumns.booksrc.name());
                int indexOfbookreadtime = c.getColumnIndex(DownloadColumns.bookreadtime.name());
                int indexOfbookaccesstime = c.getColumnIndex(DownloadColumns.bookaccesstime.name());
                int indexOfbookneednew = c.getColumnIndex(DownloadColumns.bookneednew.name());
                int indexOfbooktype = c.getColumnIndex(DownloadColumns.booktype.name());
                int indexOfbookcurrentchapter = c.getColumnIndex(DownloadColumns.bookcurrentchapter.name());
                int indexOfbookfree = c.getColumnIndex(DownloadColumns.bookfree.name());
                int indexOftxtid = c.getColumnIndex(DownloadColumns.txtid.name());
                int indexOfuid = c.getColumnIndex(DownloadColumns.uid.name());
                int indexOfoperatestatus = c.getColumnIndex(DownloadColumns.operatestatus.name());
                int indexOfoperatetime = c.getColumnIndex(DownloadColumns.operatetime.name());
                int indexOfcurrentcid = c.getColumnIndex(DownloadColumns.currentcid.name());
                int indexOfwegiht = c.getColumnIndex(DownloadColumns.chapterprogress.name());
                int indexOfrating = c.getColumnIndex(DownloadColumns.viewprogress.name());
                c.moveToFirst();
                do {
                    OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
                    onlineBookInfo.gid = c.getLong(indexOfgid);
                    onlineBookInfo.novelName = c.getString(indexOfbookname);
                    // Fields are mapped by column, not by name. For example, bookneednewtime fills
                    // novelUpdateTime, bookneednew fills chapterCount, and txtid fills extraInfo.
                    onlineBookInfo.novelUpdateTime = c.getLong(indexOfbookneednewtime);
                    onlineBookInfo.latestChapter = c.getString(indexOfbooknewchapter);
                    onlineBookInfo.coverUrl = c.getString(indexOfcoverurl);
                    onlineBookInfo.updateTime = c.getLong(indexOfbookupdatetime);
                    onlineBookInfo.viewPosition = c.getString(indexOfbookviewposition);
                    onlineBookInfo.novelSrc = c.getString(indexOfbooksrc);
                    onlineBookInfo.readTime = c.getLong(indexOfbookreadtime);
                    onlineBookInfo.accessTime = c.getLong(indexOfbookaccesstime);
                    onlineBookInfo.chapterCount = c.getInt(indexOfbookneednew);
                    // siteId is always 1 here, because the where clause keeps only booktype 1.
                    onlineBookInfo.siteId = c.getInt(indexOfbooktype);
                    onlineBookInfo.currentChapter = c.getString(indexOfbookcurrentchapter);
                    onlineBookInfo.free = c.getString(indexOfbookfree);
                    onlineBookInfo.extraInfo = c.getString(indexOftxtid);
                    onlineBookInfo.uid = c.getString(indexOfuid);
                    onlineBookInfo.operateStatus = c.getString(indexOfoperatestatus);
                    onlineBookInfo.operateTime = c.getLong(indexOfoperatetime);
                    onlineBookInfo.currentCid = c.getString(indexOfcurrentcid);
                    onlineBookInfo.weight = c.getFloat(indexOfwegiht);
                    onlineBookInfo.rating = c.getFloat(indexOfrating);
                    // Keyed by gid. If two rows share a gid, the later row replaces the earlier
                    // one.
                    novels.put(onlineBookInfo.gid, onlineBookInfo);
                } while (c.moveToNext());
            }
        } catch (Exception e2) {
            // Stack traces are printed only while NovelSkinUtils.skinEnabled is set. Otherwise the
            // error is dropped silently.
            if (NovelSkinUtils.skinEnabled) {
                e2.printStackTrace();
            }
        } finally {
            NovelShelfUtils.closeCursor(c);
        }
        return novels;
    }

    public ArrayList<OnlineBookInfo> listDownloadsWithLimit(int number) {
        SQLiteDatabase database = null;
        ArrayList<OnlineBookInfo> novels = new ArrayList<>();
        Cursor c = null;
        try {
            database = this.dbHelper.getReadableDatabase();
            // This is an explicit column list ending in extra1, with no trailing comma.
            // chapterprogress is not selected, so weight is never filled by this method.
            StringBuilder columns = new StringBuilder().append(DownloadColumns.gid.name() + ",").append(DownloadColumns.bookcoverurl.name() + ",").append(DownloadColumns.bookname.name() + ",").append(DownloadColumns.booknewchapter.name() + ",").append(DownloadColumns.bookupdatetime.name() + ",").append(DownloadColumns.viewposition.name() + ",").append(DownloadColumns.booksrc.name() + ",").append(DownloadColumns.bookreadtime.name() + ",").append(DownloadColumns.bookaccesstime.name() + ",").append(DownloadColumns.bookneednew.name() + ",").append(DownloadColumns.booktype.name() + ",").append(DownloadColumns.contenttype.name() + ",").append(DownloadColumns.download_id.name() + ",").append(DownloadColumns.bookcurrentchapter.name() + ",").append(DownloadColumns.operatetime.name() + ",").append(DownloadColumns.currentcid.name() + ",").append(DownloadColumns.viewprogress.name() + ",").append(DownloadColumns.bookauthor.name() + ",").append("extra1");
            database.beginTransaction();
            // number is an int, so it can only add digits to the SQL text. In SQLite, a limit of 0
            // returns no rows and a negative limit returns all rows. The newest bookreadtime comes
            // first.
            c = database.rawQuery("select " + columns.toString() + " from " + "searchboxdownload" + " where " + DownloadColumns.booktype.name() + " = ? and " + DownloadColumns.download_id.name() + " < 0" + buildUidSelection() + " order by " + DownloadColumns.bookreadtime.name() + " desc limit " + number, new String[]{String.valueOf(1)});
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            // A failed query leaves c null, and the method returns an empty list.
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.endTransaction();
            }
        }
        try {
            if (!(c == null || c.getCount() <= 0)) {
                int indexOfgid = c.getColumnIndex(DownloadColumns.gid.name());
                int indexOfcoverurl = c.getColumnIndex(DownloadColumns.bookcoverurl.name());
                int indexOfbookname = c.getColumnIndex(DownloadColumns.bookname.name());
                int indexOfbooknewchapter = c.getColumnIndex(DownloadColumns.booknewchapter.name());
                int indexOfbookupdatetime = c.getColumnIndex(DownloadColumns.bookupdatetime.name());
                int indexOfbookviewposition = c.getColumnIndex(DownloadColumns.viewposition.name());
                int indexOfbooksrc = c.getColumnIndex(DownloadColumns.booksrc.name());
                int indexOfbookreadtime = c.getColumnIndex(DownloadColumns.bookreadtime.name());
                int indexOfbookaccesstime = c.getColumnIndex(DownloadColumns.bookaccesstime.name());
                int indexOfbookneednew = c.getColumnIndex(DownloadColumns.bookneednew.name());
                int indexOfbooktype = c.getColumnIndex(DownloadColumns.booktype.name());
                int indexOfbookcontenttype = c.getColumnIndex(DownloadColumns.contenttype.name());
                // Every row here has a negative download_id, because of the "< 0" filter above.
                int indexOfdid = c.getColumnIndex(DownloadColumns.download_id.name());
                int indexOfbookcurrentchapter = c.getColumnIndex(DownloadColumns.bookcurrentchapter.name());
                int indexOfoperatetime = c.getColumnIndex(DownloadColumns.operatetime.name());
                int indexOfcurrentcid = c.getColumnIndex(DownloadColumns.currentcid.name());
                int indexOfrating = c.getColumnIndex(DownloadColumns.viewprogress.name());
                int indexOfbookauth = c.getColumnIndex(DownloadColumns.bookauthor.name());
                int indexOfdesc = c.getColumnIndex("extra1");
                c.moveToFirst();
                do {
                    // The constructor takes its arguments by position, so this order must match
                    // its parameter list. The column order in the select text does not matter,
                    // because every index is looked up by name.
                    novels.add(new OnlineBookInfo(c.getLong(indexOfgid), c.getString(indexOfcoverurl), c.getString(indexOfbookname), c.getString(indexOfbooknewchapter), c.getLong(indexOfbookupdatetime), c.getString(indexOfbookviewposition), c.getString(indexOfbooksrc), c.getLong(indexOfbookreadtime), c.getLong(indexOfbookaccesstime), c.getInt(indexOfbookneednew), c.getInt(indexOfbooktype), c.getInt(indexOfbookcontenttype), c.getLong(indexOfdid), c.getString(indexOfbookcurrentchapter), c.getLong(indexOfoperatetime), c.getString(indexOfcurrentcid), c.getFloat(indexOfrating), c.getString(indexOfbookauth), c.getString(indexOfdesc)));
                } while (c.moveToNext());
            }
        } catch (Exception e2) {
            if (NovelSkinUtils.skinEnabled) {
                e2.printStackTrace();
            }
        } finally {
            NovelShelfUtils.closeCursor(c);
        }
        return novels;
    }

}
