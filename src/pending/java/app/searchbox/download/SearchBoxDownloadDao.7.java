package app.searchbox.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import app.novel.shelf.NovelShelfUtils;
import ad.base.common.util.config.AdConfigs;
import ad.text.text.db.SelectionBuilder;
import app.download.provider.DownloadColumns;
import app.download.provider.DownloadManager2;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;
import app.searchbox.shelf.ShelfManager;
import java.util.ArrayList;

public class SearchBoxDownloadDao {

    public boolean statusUpdating = false;
    public SQLiteOpenHelper dbHelper;
    public DownloadManager2 dbHelper2;

    /**
     * Returns every row whose booktype is 2 and whose uid is the current user or "anonymous". The
     * list is never null: a failed query or an empty result gives an empty list.
     */
    public ArrayList<OnlineBookInfo> queryBookListByType() {
        ArrayList<OnlineBookInfo> arrayList = new ArrayList<OnlineBookInfo>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            StringBuilder sql = new StringBuilder();
            sql.append("select * from ");
            sql.append("searchboxdownload");
            sql.append(" where ");
            sql.append(DownloadColumns.booktype.name());
            sql.append(" = ?");
            // The uid filter starts with " AND (", so it must follow the single booktype
            // placeholder. Its OR terms stay grouped and cannot widen the booktype match.
            sql.append(buildUidSelection());

            // The only bind argument fills the booktype placeholder. Adding another "?" to the SQL
            // needs a matching entry here.
            cursor = db.rawQuery(sql.toString(), new String[] { String.valueOf(2) });


            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        // Rows are read after the transaction has ended. The finally block closes the cursor on
        // every path, including a failed query that left it null.
        try {

            if (cursor != null && cursor.getCount() > 0) {
                int gid_index = cursor.getColumnIndex(DownloadColumns.gid
                        .name());
                int covar_index = cursor
                        .getColumnIndex(DownloadColumns.bookcoverurl
                                .name());
                int name_index = cursor.getColumnIndex(DownloadColumns.bookname
                        .name());

                int novelUpdateTime_index = cursor
                        .getColumnIndex(DownloadColumns.bookneednewtime
                                .name());

                int lc_index = cursor
                        .getColumnIndex(DownloadColumns.booknewchapter
                                .name());

                int updatetime_index = cursor
                        .getColumnIndex(DownloadColumns.bookupdatetime.name());

                int view_index = cursor
                        .getColumnIndex(DownloadColumns.viewposition.name());

                int sr_index = cursor
                		.getColumnIndex(DownloadColumns.booksrc
                				.name());
                
                int rt_index = cursor
                		.getColumnIndex(DownloadColumns.bookreadtime
                				.name());
                
                int at_index = cursor
                		.getColumnIndex(DownloadColumns.bookaccesstime
                				.name());
                
                int bnn_index = cursor
                		.getColumnIndex(DownloadColumns.bookneednew
                				.name());
                
                int bts_index = cursor
                		.getColumnIndex(DownloadColumns.booktype.name());

                int bf_index = cursor
                		.getColumnIndex(DownloadColumns.bookfree.name());
                
                int txtid_index = cursor
                		.getColumnIndex(DownloadColumns.txtid.name());
                
                int ab_index = cursor
                		.getColumnIndex(DownloadColumns.autobuy.name());

                int uid_index = cursor
                        .getColumnIndex(DownloadColumns.uid.name());

                int operatestatus_index = cursor
                        .getColumnIndex(DownloadColumns.operatestatus.name());

                int operatetime_index = cursor
                        .getColumnIndex(DownloadColumns.operatetime.name());

                int currentcid_index = cursor
                        .getColumnIndex(DownloadColumns.currentcid.name());

                int weight_index = cursor
                        .getColumnIndex(DownloadColumns.chapterprogress.name());

                int viewProgress_index = cursor
                        .getColumnIndex(DownloadColumns.viewprogress.name());

                int contentType_index = cursor
                        .getColumnIndex(DownloadColumns.contenttype.name());

                // The getCount() > 0 check guarantees at least one row, so a do-while after
                // moveToFirst reads every row without skipping the first.
                cursor.moveToFirst();
                do {
                    OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
                    onlineBookInfo.gid = cursor.getLong(gid_index);
                    onlineBookInfo.novelName = cursor.getString(name_index);
                    onlineBookInfo.novelUpdateTime = cursor
                            .getLong(novelUpdateTime_index);
                    onlineBookInfo.latestChapter = cursor.getString(lc_index);
                    onlineBookInfo.coverUrl = cursor.getString(covar_index);
                    onlineBookInfo.updateTime = cursor
                            .getLong(updatetime_index);
                    onlineBookInfo.viewPosition = cursor.getString(view_index);
                    onlineBookInfo.novelSrc = cursor.getString(sr_index);
                    onlineBookInfo.readTime = cursor.getLong(rt_index);
                    onlineBookInfo.accessTime = cursor.getLong(at_index);
                    // The bookneednew column is read into chapterCount, and on the next line
                    // booktype is read into siteId.
                    onlineBookInfo.chapterCount = cursor.getInt(bnn_index);
                    onlineBookInfo.siteId = cursor.getInt(bts_index);
                    onlineBookInfo.free = cursor.getString(bf_index);
                    onlineBookInfo.txtId = cursor.getString(txtid_index);
                    onlineBookInfo.autoBuy = cursor.getString(ab_index);
                    onlineBookInfo.uid = cursor.getString(uid_index);
                    onlineBookInfo.operateStatus = cursor.getString(operatestatus_index);
                    onlineBookInfo.operateTime = cursor.getLong(operatetime_index);
                    onlineBookInfo.currentCid = cursor.getString(currentcid_index);
                    // Column and field names differ here: chapterprogress goes to weight and
                    // viewprogress to rating. listSyncBooks uses the same mapping.
                    onlineBookInfo.weight =cursor.getFloat(weight_index);
                    onlineBookInfo.rating =cursor.getFloat(viewProgress_index);
                    onlineBookInfo.contentType = cursor.getInt(contentType_index);
                    arrayList.add(onlineBookInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors are swallowed and only printed when the flag is on. Rows added before the
            // failure stay in the returned list.
            if (AdConfigs.skinEnabled) {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError e) {
            System.gc();
        } finally {
            NovelShelfUtils.closeQuietly(cursor);
        }
        return arrayList;
    }

    /**
     * @return
     *         AND (uid = '&lt;current uid&gt;' OR uid = 'anonymous')
     */
    public String buildUidSelection() {
        String uid = NovelUtils.currentUserKey();
        // An anonymous session falls back to the uid stored in NovelPrefs. If that is also
        // "anonymous", both OR terms match the same rows.
        if (TextUtils.equals(uid, "anonymous")) {
            uid = NovelPrefs.getUid();
        }

        StringBuilder sb = SelectionBuilder.newBuilder(" AND (");
        sb.append(DownloadColumns.uid.name()).append(" = '").append(uid).append("'");
        sb.append(" OR ");
        sb.append(DownloadColumns.uid.name()).append(" = '").append("anonymous").append("'");
        sb.append(")");
        return sb.toString();
    }

    /**
     * Builds the list of books to sync from queryPostDataForSync. A null or empty cursor gives an
     * empty list.
     */
    public ArrayList<OnlineBookInfo> listSyncBooks() {
        ArrayList<OnlineBookInfo> arrayList = new ArrayList<OnlineBookInfo>();
        Cursor cursor = queryPostDataForSync();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                int gid_index = cursor.getColumnIndex(DownloadColumns.gid.name());
                int bts_index = cursor.getColumnIndex(DownloadColumns.booktype.name());
                int currentcid_index = cursor.getColumnIndex(DownloadColumns.currentcid.name());
                int currentChapter_index = cursor.getColumnIndex(DownloadColumns.bookcurrentchapter.name());
                int viewPosition_index = cursor.getColumnIndex(DownloadColumns.viewposition.name());
                int chapterCount_index = cursor.getColumnIndex(DownloadColumns.bookneednew.name());
                int readTime_index = cursor.getColumnIndex(DownloadColumns.bookreadtime.name());
                int progress_index = cursor.getColumnIndex(DownloadColumns.chapterprogress.name());
                int viewProgress_index = cursor.getColumnIndex(DownloadColumns.viewprogress.name());
                int operateStatus_index = cursor.getColumnIndex(DownloadColumns.operatestatus.name());
                int operateTime_index = cursor.getColumnIndex(DownloadColumns.operatetime.name());

                cursor.moveToFirst();
                do {
                    OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
                    onlineBookInfo.gid = cursor.getLong(gid_index);
                    onlineBookInfo.siteId = cursor.getInt(bts_index);
                    onlineBookInfo.currentCid = cursor.getString(currentcid_index);
                    onlineBookInfo.currentChapter = cursor.getString(currentChapter_index);
                    onlineBookInfo.viewPosition = cursor.getString(viewPosition_index);
                    onlineBookInfo.chapterCount = cursor.getInt(chapterCount_index);
                    onlineBookInfo.readTime = cursor.getLong(readTime_index);
                    onlineBookInfo.weight =cursor.getFloat(progress_index);
                    onlineBookInfo.rating =cursor.getFloat(viewProgress_index);
                    onlineBookInfo.operateStatus = cursor.getString(operateStatus_index);
                    onlineBookInfo.operateTime = cursor.getLong(operateTime_index);

                    // type 1 is always kept; type 2 only when marked "del" and not recommended
                    boolean hasAdded = false;
                    if (onlineBookInfo.siteId == 1) {
                        hasAdded = true;
                    } else if (onlineBookInfo.siteId == 2) {
                        // TextUtils.equals accepts null, so a row with no operate status is simply
                        // not kept rather than throwing.
                        if (TextUtils.equals(onlineBookInfo.operateStatus, "del") &&
                                !ShelfManager.getInstance().isRecommended(onlineBookInfo.gid)) {
                            hasAdded = true;
                        }
                    }

                    if (hasAdded) {
                        arrayList.add(onlineBookInfo);
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (AdConfigs.skinEnabled) {
                e.printStackTrace();
            }
        } finally {
            NovelShelfUtils.closeQuietly(cursor);
        }
        return arrayList;
    }

    /**
     * Starts from toValues, then overlays the derived and optional columns. Keys set here replace
     * what toValues put under the same name.
     */
    public final ContentValues toContentValues(OnlineBookInfo onlineBookInfo) {
        ContentValues values = toValues(onlineBookInfo);
        if (onlineBookInfo.updateTime > 0 && onlineBookInfo.localUpdateTime > 0) {
            // The column holds the absolute gap, so argument order does not matter. For example,
            // updateTime 1000 and localUpdateTime 1600 give 600, and swapping them also gives 600.
            // If either time is 0 or less, the value from toValues is left unchanged.
            values.put(DownloadColumns.bookneednewtime.name(), Math.abs(onlineBookInfo.localUpdateTime - onlineBookInfo.updateTime));
        }

        // Null and empty strings are skipped here and in the next two checks, so whatever toValues
        // set for these keys is not replaced by an empty value.
        if (!TextUtils.isEmpty(onlineBookInfo.novelSrc)) {
            values.put(DownloadColumns.booksrc.name(), onlineBookInfo.novelSrc);
        }

        if (!TextUtils.isEmpty(onlineBookInfo.autoBuy)) {
            values.put(DownloadColumns.autobuy.name(), onlineBookInfo.autoBuy);
        }

        if (!TextUtils.isEmpty(onlineBookInfo.extraValue)) {
            values.put("extra1", onlineBookInfo.extraValue);
        }

        return values;
    }

 

    public void updateStatusAsync(BuyChapterDetailBase baseBook, int source) {
        // Raised before the task is queued, so it is already true while the background update
        // runs.
        statusUpdating = true;

        StringBuilder whereClauseBuilder = new StringBuilder();
        // The pieces spell out gid = ? and booktype being 1, 2 or 0. The parenthesis opened in
        // this first piece is closed by the last one. Without it, the OR terms would no longer be
        // tied to the gid match.
        whereClauseBuilder = SelectionBuilder.appendEquals(DownloadColumns.gid, whereClauseBuilder, "=? AND (");
        whereClauseBuilder = SelectionBuilder.appendCondition(DownloadColumns.booktype, whereClauseBuilder, " = ", 1, " OR ");
        whereClauseBuilder = SelectionBuilder.appendCondition(DownloadColumns.booktype, whereClauseBuilder, " = ", 2, " OR ");
        whereClauseBuilder = SelectionBuilder.appendCondition(DownloadColumns.booktype, whereClauseBuilder, " = ", 0, ")");

        String whereClause = SelectionBuilder.buildWhereClause(this, whereClauseBuilder);
        // One argument for the single "?" in the clause. The gid is bound rather than inlined.
        String[] whereArgs = { String.valueOf(baseBook.gid) };
        // The update runs through executeInBackground, not on the calling thread.
        executeInBackground(new UpdateBookTask(this, baseBook, source, whereClause, whereArgs), null);
    }

}
