package app.searchbox.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import app.download.provider.DownloadColumns;
import app.download.provider.DownloadManager2;
import app.novel.reader.BuyDialogs;
import app.novel.reader.NovelUtils;
import ad.feed.model.OnlineBookInfo;
import app.novel.core.searchbox.data.shelf.RecommendTipManager;
import java.util.ArrayList;
import java.util.List;

public class SearchBoxDownloadDao {

    public List<Cursor> pendingCursors = new ArrayList<>();
    public boolean dirty = false;
    public DownloadManager2 dbHelper2;

    public static void insertDownloads(SearchBoxDownloadDao dao, SQLiteDatabase db, List records) {
        // The dirty flag is set before the input checks, so even a call that writes nothing marks
        // the DAO as changed.
        dao.dirty = true;
        // An empty list has to return here, because the statement would otherwise end in "VALUES "
        // with no rows and fail to parse.
        if (db == null || records == null || records.isEmpty()) return;

        StringBuilder sbBuilder = new StringBuilder();
        // These 33 columns are matched by position with the 33 values built in the loop below.
        // Adding, removing or reordering a column means changing both lists in the same order.
        sbBuilder.append("INSERT INTO searchboxdownload (")
                .append(DownloadColumns.autobuy.name())
                .append(",")
                .append(DownloadColumns.bookauthor.name())
                .append(",")
                .append(DownloadColumns.booknewchapter.name())
                .append(",")
                .append(DownloadColumns.bookcurrentchapter.name())
                .append(",")
                .append(DownloadColumns.bookname.name())
                .append(",")
                .append(DownloadColumns.bookcoverurl.name())
                .append(",")
                .append(DownloadColumns.gid.name())
                .append(",")
                .append(DownloadColumns.bookneednewtime.name())
                .append(",")
                .append(DownloadColumns.bookupdatetime.name())
                .append(",")
                .append(DownloadColumns.booksrc.name())
                .append(",")
                .append(DownloadColumns.bookreadtime.name())
                .append(",")
                .append(DownloadColumns.bookaccesstime.name())
                .append(",")
                .append(DownloadColumns.booktype.name())
                .append(",")
                .append(DownloadColumns.contenttype.name())
                .append(",")
                .append(DownloadColumns.viewprogress.name())
                .append(",")
                .append(DownloadColumns.viewposition.name())
                .append(",")
                .append(DownloadColumns.bookdownloadinfo.name())
                .append(",")
                .append(DownloadColumns.download_id.name())
                .append(",")
                .append(DownloadColumns.bookfree.name())
                .append(",")
                .append(DownloadColumns.txtid.name())
                .append(",")
                .append(DownloadColumns.uid.name())
                .append(",")
                .append(DownloadColumns.operatestatus.name())
                .append(",")
                .append(DownloadColumns.operatetime.name())
                .append(",")
                .append(DownloadColumns.currentcid.name())
                .append(",")
                .append(DownloadColumns.chapterprogress.name())
                .append(",")
                .append(DownloadColumns.bookneednew.name())
                .append(",")
                .append(DownloadColumns.is_read.name())
                .append(",")
                .append(DownloadColumns.offlineurltime.name())
                .append(",")
                .append(DownloadColumns.attachment.name())
                .append(",")
                .append(DownloadColumns.lastcid.name())
                .append(",")
                .append(DownloadColumns.lastchapter.name())
                .append(",")
                .append(DownloadColumns.offlineurl.name())
                .append(",")
                .append("extra1")
                .append(") VALUES ");

        for(int i = 0; i < records.size(); i++) {

            try {
                OnlineBookInfo record = (OnlineBookInfo) records.get(i);

                StringBuilder builder = new StringBuilder();

                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.AutoBuy))).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.BookAuthor))).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.BookNewChapter))).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.BookCurrentChapter))).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.BookName))).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.BookCoverUrl))).append(",");
                builder.append(record.Gid).append(",");
                // This stores the gap between the two times rather than BookNeedNewTime itself.
                // For example, 1000 and 1500 give 500, and the order of the two does not matter.
                builder.append(Math.abs(record.BookNeedNewTime - record.BookUpdateTime)).append(",");
                builder.append(record.BookUpdateTime).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.BookSrc))).append(",");
                builder.append(record.BookReadTime).append(",");
                builder.append(record.BookAccessTime).append(",");
                // New rows always get booktype 1. markDeleted only matches rows with booktype 1
                // and changes them to 2.
                builder.append(1).append(",");
                builder.append(record.Contenttype).append(",");
                builder.append(record.ViewProgress).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.ViewPosition))).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.BookDownloadInfo))).append(",");
                builder.append(-1).append(",");
                // An empty bookfree value is stored as 1.
                String bookfree = dao.emptyIfNull(record.getBookfree());
                builder.append(DatabaseUtils.sqlEscapeString(TextUtils.isEmpty(bookfree) ? "1" : bookfree)).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.BookfreeExpired))).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(NovelUtils.getUid()))).append(",");
                // New rows always get operatestatus 'add'. markDeleted changes it to "del".
                builder.append("'" + dao.emptyIfNull("add") + "'").append(",");
                builder.append(record.OperateTime).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.BookChapterProgress))).append(",");
                builder.append(record.ViewProgress).append(",");
                builder.append(record.BookReadNum).append(",");
                builder.append(1).append(",");
                builder.append(-1).append(",");
                builder.append("''").append(",");
                builder.append("''").append(",");
                builder.append("''").append(",");
                builder.append("''").append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.BookLogo)));

                // Only the last row has no trailing comma, which keeps the VALUES list valid.
                if (i == records.size() - 1) {
                    sbBuilder.append("(").append(builder.toString()).append(")");
                } else {
                    sbBuilder.append("(").append(builder.toString()).append(")").append(",");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // All records go in as one multi-row INSERT. This call is outside the try, so an SQL error
        // reaches the caller.
        db.execSQL(sbBuilder.toString());
    }

    /**
     * Returns true once the removal or update has run without an exception, and false otherwise. A
     * logged-in update that matches no row still returns true.
     */
    public static boolean markDeleted(SearchBoxDownloadDao dao, SQLiteDatabase db, long gid, boolean isAdded) {
        dao.dirty = true;   
        boolean result = false;
        StringBuilder sb = new StringBuilder();
        // Only rows that are still added, with booktype 1, for this gid are affected.
        sb.append(DownloadColumns.booktype.name())
                .append(" = ")
                .append(1)
                .append(" AND ");
        sb.append(DownloadColumns.gid.name())
                .append("=? ");
        String selection = new String(sb);
        String[] selectionArgs = new String[]{String.valueOf(gid)};
        try {
            // With no user id, the entry is removed through BookShelfSync and this table is not
            // touched.
            if (TextUtils.isEmpty(NovelUtils.getUserId())) {
                BuyDialogs.BookShelfSync.removeShelfEntry(gid);
            } else {
                // With a user id, the row is kept and marked: booktype becomes 2 and operatestatus
                // becomes "del".
                ContentValues values = new ContentValues();
                values.put(DownloadColumns.booktype.name(), 2);
                values.put(DownloadColumns.uid.name(), NovelUtils.getUid());
                values.put(DownloadColumns.download_id.name(), -1);
                values.put(DownloadColumns.operatestatus.name(), "del");

                // operatetime is set only when findRecord returns a record. It is 0 when isAdded
                // is true and the current time otherwise.
                if (dao.findRecord(gid, false) != null) {
                    if (isAdded) {
                        values.put(DownloadColumns.operatetime.name(), 0);
                    } else {
                        values.put(DownloadColumns.operatetime.name(), System.currentTimeMillis());
                    }
                }

                db.update("searchboxdownload", values, selection, selectionArgs);
                // Runs after the update so that the recommendation state is cleared only once the
                // row has been marked.
                if (RecommendTipManager.getInstance().isRecommended(gid)) {
                    RecommendTipManager.getInstance().setRecommendState(gid, false);
                }
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes each record through deleteRecord, one at a time.
     */
    public static void deleteDownloads(SearchBoxDownloadDao dao, SQLiteDatabase db, List records) {
        dao.dirty = true;
        if (records == null || records.isEmpty()) return;

        // One try wraps the whole loop, so the first failing record stops the records after it.
        try {
            for (OnlineBookInfo record : (List<OnlineBookInfo>) records) {
                dao.deleteRecord(db, record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
