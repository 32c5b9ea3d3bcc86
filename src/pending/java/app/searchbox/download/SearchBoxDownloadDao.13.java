package app.searchbox.download;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;
import ad.feed.model.ReaderItemConfig;
import app.download.provider.DownloadColumns;
import app.download.provider.DownloadContract;
import app.download.provider.DownloadManager2;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;

/**
 * Data access for the "searchboxdownload" table through dbHelper, with download records removed
 * through dbHelper2. Every read adds a uid clause to its selection.
 */
public class SearchBoxDownloadDao {
    public static SearchBoxDownloadDao sInstance;

    public SQLiteOpenHelper dbHelper;
    public DownloadManager2 dbHelper2;

    /**
     * Set to true by each mutating method here before any work runs, even when deleteByIds returns
     * early for empty input.
     */
    public boolean dirty = false;

    /**
     * Runs in the background with the clause "txtid=? ". String.valueOf turns a null txtId into
     * the text "null", so it binds as that literal and not as SQL NULL.
     */
    public void deleteByTxtId(String txtId) {
        dirty = true;
        final StringBuilder where = new StringBuilder();
        executeInBackground(
                new DeleteWhereTask(this,
                        AppConfig.DiscountInfo.DiscountInfoHelper.JsStringUtil.ChapterSourceStrings.buildWhere(this, AppConfig.DiscountInfo.DiscountInfoHelper.JsStringUtil.ChapterSourceStrings.appendColumn(DownloadColumns.txtid, where, "=? ")),
                        new String[]{String.valueOf(txtId)}), null);
    }

    /**
     * The nested appends build a clause on gid plus booktype 1 or 2. Only the gid is bound as an
     * argument; the two type values are written into the text. accessTime is handed to
     * MarkReadTask unchanged.
     */
    public void removeByGidAndType(final long accessTime, final long id) {
        dirty = true;
        final StringBuilder where = new StringBuilder();
        executeInBackground(
                new MarkReadTask(
                        this,
                        accessTime,
                        AppConfig.DiscountInfo.DiscountInfoHelper.JsStringUtil.ChapterSourceStrings.buildWhere(
                                this,
                                AppConfig.DiscountInfo.DiscountInfoHelper.JsStringUtil.ChapterSourceStrings.appendEquals(
                                        DownloadColumns.booktype,
                                        AppConfig.DiscountInfo.DiscountInfoHelper.JsStringUtil.ChapterSourceStrings.appendEquals(
                                                DownloadColumns.booktype,
                                                AppConfig.DiscountInfo.DiscountInfoHelper.JsStringUtil.ChapterSourceStrings.appendColumn(DownloadColumns.gid, where, "=? AND ("), " = ", 1, " OR "
                        ), " = ", 2, ")"
                        )), new String[]{String.valueOf(id)}), null);
    }

    /**
     * When delete is true, the paths are read before dbHelper2 removes the records, and the files
     * are deleted only after that call returns. If the removal throws, no files are touched.
     */
    public void deleteByIds(boolean delete, long... ids) {
        dirty = true;
        Cursor cur = null;
        try {
            if (ids == null || ids.length == 0) {
                return;
            }
            List<String> deletefile = new ArrayList<String>();
            if (delete) {
                // collect the file paths before the download records are removed
                StringBuilder where = new StringBuilder();
                where.append("(");
                // Builds one placeholder per id, in the same order as stringIds. For example,
                // three ids give "(_id = ? OR _id = ? OR _id = ? )"; each " = ? " ends in a space,
                // so the following "OR " stays separated.
                for (int i = 0; i < ids.length; ++i) {
                    if (i > 0) {
                        where.append("OR ");
                    }
                    where.append("_id");
                    where.append(" = ? ");
                }
                where.append(")");
                String[] stringIds = new String[ids.length];
                for (int i = 0; i < ids.length; ++i) {
                    stringIds[i] = Long.toString(ids[i]);
                }
                cur = NovelSkinUtils.getAppContext().getContentResolver().query(
                        DownloadContract.CONTENT_URI,
                        new String[]{"_data"},
                        where.toString(),
                        stringIds,
                        null);
                // A null cursor leaves the path list empty, so records are still removed but no
                // files are deleted.
                if (cur != null) {
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        deletefile.add(cur.getString(cur.getInt(cur.getColumnIndex("_data"))));
                    }
                }
            }
            dbHelper2.countDownloads(ids);
            if (delete) {
                for (int i = 0; i < deletefile.size(); ++i) {
                    String path = (String) deletefile.get(i);
                    // Null paths are skipped. The result of File.delete is ignored, so a file that
                    // cannot be deleted stays on disk without any error.
                    if (path != null) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        } finally {
            // Closes the cursor even if the query or the removal throws. cur is still null when
            // delete is false.
            NovelShelfUtils.closeCursor(cur);
        }
    }

    /**
     * Turns rows into books: booktype 0 becomes ReaderItemConfig and every other type becomes
     * OnlineBookInfo. Never returns null. On any exception it returns the rows converted so far.
     */
    public final List<BuyChapterDetailBase> queryBooks(String selection, String[] selectionArgs) {
        List<BuyChapterDetailBase> lsBooks = new ArrayList<BuyChapterDetailBase>();
        Cursor book = queryRaw(selection, selectionArgs);
        try {
            // The count check is required because the do/while reads the first row before calling
            // moveToNext. On an empty cursor that first read would fail.
            if (book != null && book.getCount() > 0) {
                // Column indexes are looked up once per cursor, not once per row. A column missing
                // from the result gives -1, which makes the later getter throw into the catch
                // below.
                int gid_index = book.getColumnIndex(DownloadColumns.gid.name());
                int book_type_index = book.getColumnIndex(DownloadColumns.booktype.name());
                int bookCoverUrl_index = book.getColumnIndex(DownloadColumns.bookcoverurl.name());
                int bookname_index = book.getColumnIndex(DownloadColumns.bookname.name());
                int bookneedNewTime_index = book.getColumnIndex(DownloadColumns.bookneednewtime.name());
                int booknewchapter_index = book.getColumnIndex(DownloadColumns.booknewchapter.name());
                int bookupdatetime_index = book.getColumnIndex(DownloadColumns.bookupdatetime.name());
                int viewposition_index = book.getColumnIndex(DownloadColumns.viewposition.name());
                int booksrc_index = book.getColumnIndex(DownloadColumns.booksrc.name());
                int bookdownloadinfo_index = book.getColumnIndex(DownloadColumns.bookdownloadinfo.name());
                int isRead_index = book.getColumnIndex(DownloadColumns.is_read.name());

                int viewprogress_index = book.getColumnIndex(DownloadColumns.viewprogress.name());
                int bookauthor_index = book.getColumnIndex(DownloadColumns.bookauthor.name());
                int bookneednew_index = book.getColumnIndex(DownloadColumns.bookneednew.name());
                int bookcurrentchapter_index = book.getColumnIndex(DownloadColumns.bookcurrentchapter.name());
                int bookreadtime_index = book.getColumnIndex(DownloadColumns.bookreadtime.name());
                int bookaccesstime_index = book.getColumnIndex(DownloadColumns.bookaccesstime.name());
                int lastcid_index = book.getColumnIndex(DownloadColumns.lastcid.name());
                int lastchapter_index = book.getColumnIndex(DownloadColumns.lastchapter.name());
                int attachment_index = book.getColumnIndex(DownloadColumns.attachment.name());
                int bookfree_index = book.getColumnIndex(DownloadColumns.bookfree.name());
                int txtid_index = book.getColumnIndex(DownloadColumns.txtid.name());
                int uid_index = book.getColumnIndex(DownloadColumns.uid.name());
                int operatestatus_index = book.getColumnIndex(DownloadColumns.operatestatus.name());
                int operatetime_index = book.getColumnIndex(DownloadColumns.operatetime.name());


                int bookcurrentcid_index = book.getColumnIndex(DownloadColumns.currentcid.name());
                int bookchapterprogress_index = book.getColumnIndex(DownloadColumns.chapterprogress.name());
                book.moveToFirst();

                do {
                    BuyChapterDetailBase chapter;
                    int bookType = book.getInt(book_type_index);
                    // type 0 rows carry no source and no current chapter
                    if (bookType == 0) {
                        long gid = book.getLong(gid_index);
                        String bookname = book.getString(bookname_index);
                        long bookneednewtime = book.getInt(bookneedNewTime_index);
                        String booknewchaper = book.getString(booknewchapter_index);
                        String bookcoverurl = book.getString(bookCoverUrl_index);
                        long bookupdatetime = book.getLong(bookupdatetime_index);
                        String viewposition = book.getString(viewposition_index);

                        boolean isreded = book.getInt(isRead_index) != 1;
                        Float viewprogress = book.getFloat(viewprogress_index);
                        String bookauthor = book.getString(bookauthor_index);
                        int bookneednew = book.getInt(bookneednew_index);
                        long bookreadtime = book.getLong(bookreadtime_index);
                        long bookaccesstime = book.getLong(bookaccesstime_index);
                        String bookdownloadinfo = book.getString(bookdownloadinfo_index);
                        String lastcid = book.getString(lastcid_index);
                        String lastchapter = book.getString(lastchapter_index);
                        String attachment = book.getString(attachment_index);
                        String bookfree = book.getString(bookfree_index);
                        String txtid = book.getString(txtid_index);
                        String uid = book.getString(uid_index);
                        String operatestatus = book.getString(operatestatus_index);
                        long operatetime = book.getLong(operatetime_index);
                        String currentcid = book.getString(bookcurrentcid_index);
                        float chapterprogress = book.getFloat(bookchapterprogress_index);
                        chapter = new ReaderItemConfig(gid, bookType, bookname, bookneednewtime,
                                booknewchaper, bookcoverurl, bookupdatetime, viewposition, isreded,
                                viewprogress, bookauthor, bookneednew,
                                bookreadtime, bookaccesstime, bookdownloadinfo, lastcid,
                                lastchapter, attachment, bookfree, txtid, uid, operatestatus,
                                operatetime, currentcid, chapterprogress);
                    } else {
                        long gid = book.getLong(gid_index);
                        String bookname = book.getString(bookname_index);
                        long bookneednewtime = book.getInt(bookneedNewTime_index);
                        String booknewchaper = book.getString(booknewchapter_index);
                        String bookcoverurl = book.getString(bookCoverUrl_index);
                        long bookupdatetime = book.getLong(bookupdatetime_index);
                        String booksrc = book.getString(booksrc_index);
                        String viewposition = book.getString(viewposition_index);
                        boolean isreded = book.getInt(isRead_index) != 1;
                        Float viewprogress = book.getFloat(viewprogress_index);
                        String bookauthor = book.getString(bookauthor_index);
                        int bookneednew = book.getInt(bookneednew_index);
                        String bookcurrentchapter = book.getString(bookcurrentchapter_index);
                        long bookreadtime = book.getLong(bookreadtime_index);
                        long bookaccesstime = book.getLong(bookaccesstime_index);
                        String bookdownloadinfo = book.getString(bookdownloadinfo_index);
                        String lastcid = book.getString(lastcid_index);
                        String lastchapter = book.getString(lastchapter_index);
                        String attachment = book.getString(attachment_index);
                        String bookfree = book.getString(bookfree_index);
                        String txtid = book.getString(txtid_index);
                        String uid = book.getString(uid_index);
                        String operatestatus = book.getString(operatestatus_index);
                        long operatetime = book.getLong(operatetime_index);
                        String currentcid = book.getString(bookcurrentcid_index);
                        float chapterprogress = book.getFloat(bookchapterprogress_index);

                        chapter = new OnlineBookInfo(gid, bookType, bookname, bookneednewtime,
                                booknewchaper, bookcoverurl, bookupdatetime, booksrc, viewposition,
                                isreded, viewprogress, bookauthor, bookneednew, bookcurrentchapter,
                                bookreadtime, bookaccesstime, bookdownloadinfo, lastcid,
                                lastchapter, attachment, bookfree, txtid, uid, operatestatus,
                                operatetime, currentcid, chapterprogress);

                    }
                    lsBooks.add(chapter);
                } while (book.moveToNext());
            }

        } catch (Exception e) {
            if (NovelSkinUtils.skinEnabled) {
                e.printStackTrace();
            }
        } finally {
            NovelShelfUtils.closeCursor(book);
        }

        return lsBooks;
    }

    /**
     * Returns an open cursor that the caller must close, or null on SQLException.
     */
    public final Cursor queryByDownloadId(long downloadId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            // A negative downloadId matches nothing because of the ">=0" term. For id 5 the clause
            // reads "download_id = ? AND download_id >=0 AND (booktype = 1 OR booktype = 0)",
            // followed by the uid clause.
            String selection = DownloadColumns.download_id.name() + " = ?" + " AND " +
                    DownloadColumns.download_id.name() + " >=0 " + " AND (" + DownloadColumns.booktype.name() + " = " + 1 + " OR "
                    + DownloadColumns.booktype.name() + " = " + 0 + ")" + buildUidSelection();

            cursor = db.query("searchboxdownload", null, selection, new String[]{String.valueOf(downloadId)},
                    null, null, null);
            // The transaction only wraps the query call; it is ended in finally before the caller
            // reads the cursor.
            db.setTransactionSuccessful();
            return cursor;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * A null or empty selection is replaced by buildUserSelection. Otherwise the uid clause is
     * joined directly onto the caller's text with no separator added here. The caller owns the
     * returned cursor.
     */
    public final Cursor queryRaw(String selection, String[] selectionArgs) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            if (TextUtils.isEmpty(selection)) {
                selection = buildUserSelection();
            } else {
                selection = selection + buildUidSelection();
            }
            cursor = db.query("searchboxdownload", null, selection, selectionArgs, null, null, null);
            db.setTransactionSuccessful();
            return cursor;
        } catch (SQLException e) {
            e.printStackTrace();
            // On SQLException this returns whatever cursor was assigned, which is null when the
            // query itself threw.
            return cursor;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

}
