package app.searchbox.download;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.novel.reader.NovelUtils;
import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;
import ad.feed.model.ReaderItemConfig;
import app.download.provider.DownloadColumns;
import lib.core.android.runtime.config.AppConfig;
import lib.core.android.runtime.model.BaseItem;
import lib.core.android.util.common.io.CloseUtils;

/**
 * Reads and updates book rows in the searchboxdownload table. Every method that changes data sets
 * dirty to true before doing any work.
 */
public class SearchBoxDownloadDao {

    public static SearchBoxDownloadDao instance;

    public SQLiteOpenHelper dbHelper;

    public boolean dirty = false;

    public Map<String, BuyChapterDetailBase> loadBookMap() {
        // In SQL, NULL != '' is not true, so rows with a NULL txtid are skipped here along with
        // rows whose txtid is empty.
        String selection =
                DownloadColumns.txtid.name() + " != ? ";
        String[] selectionArgs = new String[]{"" };

        // The map is keyed by extraInfo. If two rows share a key, the row read later replaces the
        // earlier one.
        Map bookMap = new HashMap<>();

        Cursor cursor = query(selection, selectionArgs);
        try {
            if (null != cursor) {
                try {
                    if (cursor.getCount() > 0) {
                        int gidIdx = cursor.getColumnIndex(DownloadColumns.gid.name());
                        int bookTypeIdx = cursor.getColumnIndex(DownloadColumns.booktype.name());
                        int bookIconIdx = cursor.getColumnIndex(DownloadColumns.bookcoverurl.name());
                        int bookNameIdx = cursor.getColumnIndex(DownloadColumns.bookname.name());
                        int bookNeedNewtimeIdx = cursor.getColumnIndex(DownloadColumns.bookneednewtime.name());
                        int bookNewchapterIdx = cursor.getColumnIndex(DownloadColumns.booknewchapter.name());
                        int bookUpdatetimeIdx = cursor.getColumnIndex(DownloadColumns.bookupdatetime.name());
                        int bookViewposIdx = cursor.getColumnIndex(DownloadColumns.viewposition.name());
                        int bookSrcIdx = cursor.getColumnIndex(DownloadColumns.booksrc.name());
                        int bookDownloadInfoIdx = cursor.getColumnIndex(DownloadColumns.bookdownloadinfo.name());
                        int isReadIdx = cursor.getColumnIndex(DownloadColumns.is_read.name());
                        int viewpercentIdx = cursor.getColumnIndex(DownloadColumns.viewprogress.name());
                        int bookAuthorIdx = cursor.getColumnIndex(DownloadColumns.bookauthor.name());
                        int booNeedNewIdx = cursor.getColumnIndex(DownloadColumns.bookneednew.name());
                        int bookNeedCurrentchapterIdx = cursor.getColumnIndex(DownloadColumns.bookcurrentchapter.name());

                        int bookReadTimeIdx = cursor.getColumnIndex(DownloadColumns.bookreadtime.name());
                        int bookAccessTimeIdx = cursor.getColumnIndex(DownloadColumns.bookaccesstime.name());

                        int lastCidIdx = cursor.getColumnIndex(DownloadColumns.lastcid.name());
                        int lastCpterTitleIdx = cursor.getColumnIndex(DownloadColumns.lastchapter.name());
                        int bookAttachmentIdx = cursor.getColumnIndex(DownloadColumns.attachment.name());
                        int bookFreeIdx = cursor.getColumnIndex(DownloadColumns.bookfree.name());

                        int txtIdIdx = cursor.getColumnIndex(DownloadColumns.txtid.name());
                        int uidIdx = cursor.getColumnIndex(DownloadColumns.uid.name());
                        int operateStatusIdx = cursor.getColumnIndex(DownloadColumns.operatestatus.name());
                        int operateTimeIdx = cursor.getColumnIndex(DownloadColumns.operatetime.name());
                        int currentCidIdx = cursor.getColumnIndex(DownloadColumns.currentcid.name());
                        int chapterProgressIdx = cursor.getColumnIndex(DownloadColumns.chapterprogress.name());
                        // getCount() > 0 was checked above, so moveToFirst() lands on a row and
                        // the do-while body runs at least once.
                        cursor.moveToFirst();
                        do {
                            BaseItem buyChapterDetail = null;
                            int bookType = cursor.getInt(bookTypeIdx);
                            // book type 0 is a local book, every other type is an online book
                            if (bookType == 0) {
                                long gid = cursor.getLong(gidIdx);
                                String bookName = cursor.getString(bookNameIdx);
                                long bookNeedNewtime = cursor.getInt(bookNeedNewtimeIdx);
                                String bookNewchapter = cursor.getString(bookNewchapterIdx);
                                String coverUrl = cursor.getString(bookIconIdx);
                                long bookUpdatetime = cursor.getLong(bookUpdatetimeIdx);
                                String bookViewpos = cursor.getString(bookViewposIdx);
                                // A stored 1 gives false. Any other value gives true, including
                                // NULL, which getInt reads as 0.
                                boolean isRead = cursor.getInt(isReadIdx)
                                        != 1;
                                Float percent = cursor.getFloat(viewpercentIdx);
                                String bookAuthor = cursor.getString(bookAuthorIdx);
                                int booNeedNew = cursor.getInt(booNeedNewIdx);
                                long bookreadTime = cursor.getLong(bookReadTimeIdx);
                                long bookaccessTime = cursor.getLong(bookAccessTimeIdx);
                                String bookdownloadInfo = cursor.getString(bookDownloadInfoIdx);

                                String lastcid = cursor.getString(lastCidIdx);
                                String lastChapter = cursor.getString(lastCpterTitleIdx);
                                String attachment = cursor.getString(bookAttachmentIdx);
                                String bookFree = cursor.getString(bookFreeIdx);
                                String txtId = cursor.getString(txtIdIdx);
                                String uid = cursor.getString(uidIdx);
                                String opStatus = cursor.getString(operateStatusIdx);
                                long opTime = cursor.getLong(operateTimeIdx);
                                String currentCid = cursor.getString(currentCidIdx);
                                float chapterProgress = cursor.getFloat(chapterProgressIdx);
                                buyChapterDetail = new ReaderItemConfig(gid, bookType, bookName,
                                        bookNeedNewtime, bookNewchapter, coverUrl, bookUpdatetime,
                                        bookViewpos,isRead,percent,bookAuthor,
                                        booNeedNew, bookreadTime,bookaccessTime,bookdownloadInfo,
                                        lastcid,lastChapter, attachment,bookFree,txtId,uid,opStatus,
                                        opTime,currentCid, chapterProgress);
                            } else {
                                long gid = cursor.getLong(gidIdx);
                                String bookName = cursor.getString(bookNameIdx);
                                long bookNeedNewtime = cursor.getInt(bookNeedNewtimeIdx);
                                String bookNewchapter = cursor.getString(bookNewchapterIdx);
                                String coverUrl = cursor.getString(bookIconIdx);
                                long bookUpdatetime = cursor.getLong(bookUpdatetimeIdx);
                                String bookSource = cursor.getString(bookSrcIdx);
                                String bookViewpos = cursor.getString(bookViewposIdx);
                                boolean isRead = cursor.getInt(isReadIdx)
                                        != 1;
                                Float percent = cursor.getFloat(viewpercentIdx);
                                String bookAuthor = cursor.getString(bookAuthorIdx);
                                int booNeedNew = cursor.getInt(booNeedNewIdx);

                                String bookCurrentchapter = cursor.getString(bookNeedCurrentchapterIdx);
                                long bookreadTime = cursor.getLong(bookReadTimeIdx);
                                long bookaccessTime = cursor.getLong(bookAccessTimeIdx);
                                String bookdownloadInfo = cursor.getString(bookDownloadInfoIdx);

                                String last = cursor.getString(lastCidIdx);
                                String lastChapter = cursor.getString(lastCpterTitleIdx);
                                String attachment = cursor.getString(bookAttachmentIdx);
                                String bookFree = cursor.getString(bookFreeIdx);
                                String txtId = cursor.getString(txtIdIdx);
                                String uid = cursor.getString(uidIdx);
                                String opStatus = cursor.getString(operateStatusIdx);
                                long opTime = cursor.getLong(operateTimeIdx);
                                String currentCid = cursor.getString(currentCidIdx);
                                float chapterProgress = cursor.getFloat(chapterProgressIdx);

                                buyChapterDetail = new OnlineBookInfo(gid, bookType, bookName,
                                        bookNeedNewtime, bookNewchapter, coverUrl, bookUpdatetime,
                                        bookSource, bookViewpos, isRead, percent, bookAuthor,
                                        booNeedNew, bookCurrentchapter, bookreadTime,bookaccessTime,
                                        bookdownloadInfo, last, lastChapter, attachment,bookFree,txtId,uid,
                                        opStatus,opTime, currentCid, chapterProgress);
                            }
                            // This runs for every row, because each branch assigns
                            // buyChapterDetail.
                            bookMap.put(buyChapterDetail.extraInfo, buyChapterDetail);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    if(AppConfig.LOG_ENABLE){
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            // The cursor is closed on every path, including when an exception is caught.
            CloseUtils.closeQuietly(cursor);
        }

        return bookMap;
    }

    /**
     * 根据gid获取书籍信息
     */
    public BuyChapterDetailBase getBookByGid(String gid){
        String whereStatement = DownloadColumns.gid.name() + " = ? ";
        String[] whereArgs = new String[]{ gid };
        List<BuyChapterDetailBase> books = queryBooks(whereStatement, whereArgs);
        // Returns the first matching book, or null when no row matches.
        return books.size()>0?books.get(0):null;
    }

    public void markDeleted(final long gid, final boolean excutePendingOp, final boolean forceReload) {
        // Marked dirty before the lookup, so the flag is set even when no book is found.
        dirty = true;

        OnlineBookInfo book = queryBook(gid, false);
        // If no row exists for gid, book stays null and the sync task receives null.
        if (book != null) {
            book.operateStatus = "del";
            // The status and time are set on the in-memory object before it is handed to the sync
            // task, so the sync task sees the deleted state.
            book.operateTime = System.currentTimeMillis();
        }
        DeferredSyncTask syncTask = new DeferredSyncTask(this, excutePendingOp, book);
        // Both the cleanup work and the deferred sync are handed to the background executor in
        // this single call.
        executeInBackground(new TimedCleanupTask(this, gid, forceReload), syncTask);
    }

    public void ensureBookDownload(final OnlineBookInfo book) {
        dirty = true;
        // cid reaches String.valueOf(Object). A null cid becomes the literal text "null", so the
        // query matches nothing and the book is then inserted.
        final String cid = book.noDailyTaskKey;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();

            // The row check runs inside a transaction, but the cursor is read only after
            // endTransaction.
            cursor = db.rawQuery(
                    new StringBuilder("select * from searchboxdownload where ")
                            .append(DownloadColumns.txtid.name()).append(" = ? and ")
                            .append(DownloadColumns.booktype.name()).append(" in (")
                            .append(4)
                            .append(",").append(5)
                            .append(")")
                            .append(buildUidSelection())
                            .toString(),
                    new String[]{String.valueOf(cid)}
            );
            db.setTransactionSuccessful();
        } catch (SQLException exception) {
            exception.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        try {
            // The book is inserted only when no row with this txtid and a booktype of 4 or 5
            // exists for the current uid selection.
            if (cursor == null || cursor.getCount() == 0) {
                // The insert runs in the background, so it has not happened yet when this method
                // returns.
                executeInBackground(new BookInsertOperation(this, book), null);
            }
        } finally {
            CloseUtils.closeQuietly(cursor);
        }
    }

    public void saveBook(final long gid, final String readType, String source, int codeBook) {
        dirty = true;
        Context mContext = AppConfig.getAppContext();
        String updateReadType = NovelUtils.updateStatusForAccount(mContext,readType, source);
        // This book carries only gid, siteId and accountStatus. It is used only to update the
        // stored status.
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = gid;
        book.siteId = codeBook;
        book.accountStatus = updateReadType;
        updateStatusAsync(book, codeBook);
        // The account guide flag for this gid is cleared only when source is "0".
        if (TextUtils.equals("0", source)) {
            NovelUtils.setAccountGuide(mContext, String.valueOf(gid), false);
        }
    }

    public ArrayList<Long> queryDownloadGids() {
        ArrayList<Long> gids = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();

            StringBuilder sql = new StringBuilder();
            sql.append("select ")
                    .append(DownloadColumns.gid.name())
                    .append(" from ")
                    .append("searchboxdownload")
                    .append(" where ")
                    .append(DownloadColumns.booktype.name()).append(" = ? AND ")
                    .append(DownloadColumns.contenttype.name()).append(" = ? ")
                    .append(buildUidSelection());
            // Both placeholders are bound to 1, so only rows with booktype 1 and contenttype 1 are
            // returned.
            cursor = db.rawQuery(sql.toString(),
                    new String[]{ String.valueOf(1), String.valueOf(1)});
            db.setTransactionSuccessful();
        } catch (SQLException exception) {
            exception.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        try {
            if (cursor != null && cursor.getCount() > 0) {
                int gidIdx = cursor.getColumnIndex(DownloadColumns.gid.name());
                cursor.moveToFirst();
                do {
                    long gid = cursor.getLong(gidIdx);
                    gids.add(gid);
                } while (cursor.moveToNext());
            }

        } catch (Exception e){

        } finally {
            CloseUtils.closeQuietly(cursor);
        }
        return gids;
    }
}
