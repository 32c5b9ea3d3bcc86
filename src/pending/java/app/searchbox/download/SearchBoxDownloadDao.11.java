package app.searchbox.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import app.download.provider.DownloadColumns;
import app.download.provider.DownloadManager2;
import app.novel.reader.NovelUtils;
import com.app.novel.reader.model.NovelBookInfo;
import ad.feed.model.OnlineBookInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.model.book.BaseBookInfo;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;
import lib.text.util.sql.ChapterSourceStrings;

// Reads, updates, deletes and queries the records of the "searchboxdownload" table.
public class SearchBoxDownloadDao {
    public boolean changed = false;
    public DownloadManager2 dbHelper2;

    /**
     * Returns null when no row matches or reading fails. Only the first row is used, and the
     * cursor is closed on every path.
     */
    public OnlineBookInfo loadRecord(long gid) {
        Cursor cursor = null;
        try {
            cursor = queryByGid(gid);
            if (cursor != null && cursor.moveToFirst()) {
                OnlineBookInfo bookInfo = new OnlineBookInfo();
                // Several fields come from columns with other names, for example rating from
                // viewprogress and siteUrl from currentcid. loadAll maps them the same way, so
                // change both together.
                bookInfo.gId = cursor.getLong(cursor.getColumnIndex(DownloadColumns.gid.name()));
                bookInfo.rating = cursor.getFloat(cursor.getColumnIndex(DownloadColumns.viewprogress.name()));
                bookInfo.downloadId = cursor.getString(cursor.getColumnIndex(DownloadColumns.viewposition.name()));
                bookInfo.catalogueUrl = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookcurrentchapter.name()));
                bookInfo.siteId = cursor.getInt(cursor.getColumnIndex(DownloadColumns.booktype.name()));
                bookInfo.downloadInfo = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookdownloadinfo.name()));
                bookInfo.downloadUrl = cursor.getString(cursor.getColumnIndex(DownloadColumns.offlineurl.name()));
                bookInfo.status = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookfree.name()));
                bookInfo.order = cursor.getString(cursor.getColumnIndex(DownloadColumns.autobuy.name()));
                bookInfo.attachment = cursor.getString(cursor.getColumnIndex(DownloadColumns.txtid.name()));
                bookInfo.pageCount = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookauthor.name()));
                bookInfo.keywords = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookname.name()));
                bookInfo.description = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookcoverurl.name()));
                bookInfo.ratingCount = cursor.getInt(cursor.getColumnIndex(DownloadColumns.contenttype.name()));
                bookInfo.siteUrl = cursor.getString(cursor.getColumnIndex(DownloadColumns.currentcid.name()));
                return bookInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Marks the DAO as changed before any lookup, so the flag is set even if nothing is applied.
     */
    public void applyIds(boolean putToTop, long gid) {
        this.changed = true;
        BaseBookInfo bookInfo = findBookInfo(gid);
        String txtId = bookInfo.joinedIds;
        if (!TextUtils.isEmpty(txtId)) {
            // the ids are stored joined by "_"
            String[] ts = txtId.split("_");
            long[] ids = new long[ts.length];
            for (int i = 0; i < ts.length; i++) {
                ids[i] = NovelUtils.parseLongSafe(ts[i]);
            }
            // The split can yield nothing even for non-empty text. "_" or "__" split to an empty
            // array because trailing empty strings are dropped. In that case the joined ids are
            // skipped.
            if (ids.length > 0) {
                applyIdsInternal(putToTop, ids);
            }
        }
        // The book's own ids are always applied, whether or not any joined ids existed.
        applyIdsInternal(putToTop, bookInfo.ownIds);
    }

    public void deleteByGids(long... gId) {
        // Set before the empty check, so a call with no ids still counts as a change.
        this.changed = true;
        if (gId == null || gId.length == 0) {
            return;
        }
        StringBuilder gbr = new StringBuilder();
        StringBuilder bf = new StringBuilder();
        bf.append("(");
        // Builds one placeholder per gid. For gids {5, 7} the clause is "((gid = ? )OR (gid = ?
        // ))". The closing ")" keeps "OR" apart from the previous term.
        for (int i = 0; i < gId.length; i++) {
            if (i > 0) {
                bf.append("OR ");
            }
            bf.append("(");
            bf.append(DownloadColumns.gid.name());
            bf.append(" = ? ");
            bf.append(")");
        }
        bf.append(")");
        if (NovelSkinUtils.skinEnabled) {
            Log.d("NovelSqlOperator", ChapterSourceStrings.newStringBuilder("getWhereClauseForgIds ").append(bf.toString()).toString());
        }
        gbr.append(bf.toString());
        // The arguments from toStringArray must keep the same order and count as the placeholders
        // built above.
        executeInBackground(new DeleteTask(this, ChapterSourceStrings.toSqlString(this, gbr), toStringArray(gId)), null);
    }

    public final void updateRecord(SQLiteDatabase db, OnlineBookInfo bookInfo) {
        StringBuilder sb = new StringBuilder();
        String whereClause = ChapterSourceStrings.toSqlString(this, ChapterSourceStrings.appendColumn(DownloadColumns.gid, sb, "=? "));
        String[] strings = new String[]{String.valueOf(bookInfo.gId)};
        ContentValues values = toContentValues(bookInfo);
        // Stored only when both times are positive. The absolute difference makes the order
        // irrelevant: read 1000 and access 1600 give 600, and so do read 1600 and access 1000.
        if (bookInfo.readTime > 0 && bookInfo.accessTime > 0) {
            values.put(DownloadColumns.bookneednewtime.name(), Long.valueOf(Math.abs(bookInfo.accessTime - bookInfo.readTime)));
        }
        // Put after toContentValues, so this value replaces any bookcurrentchapter that
        // toContentValues set.
        values.put(DownloadColumns.bookcurrentchapter.name(), bookInfo.catalogueUrl);
        // Updates only the rows whose gid matches, using the caller's database handle.
        db.update("searchboxdownload", values, whereClause, strings);
    }

    /**
     * Returns "" when there is no record or when tickTexts() is "1". Otherwise the status is
     * derived from the stored autobuy value.
     */
    public String getAutoBuyInfo(long gId) {
        OnlineBookInfo offlineInfo = loadRecord(gId);
        String autoBuyInfo = "";
        if (offlineInfo == null) {
            return autoBuyInfo;
        }
        if (TextUtils.equals(offlineInfo.tickTexts(), "1")) {
            return autoBuyInfo;
        }
        return NovelUtils.getAccountStatus(NovelSkinUtils.getAppContext(), offlineInfo.order);
    }

    public Map<Long, OnlineBookInfo> loadAll() {
        Map<Long, OnlineBookInfo> result = new HashMap<>();
        Cursor cursor = queryAllCursor();
        try {
            // The count check guarantees moveToFirst lands on a row, which the do-while relies on.
            // An empty or null cursor yields an empty map.
            if (cursor != null && cursor.getCount() > 0) {
                // Column indexes are resolved once, outside the row loop.
                int gIdIndex = cursor.getColumnIndex(DownloadColumns.gid.name());
                int coverUrlIndex = cursor.getColumnIndex(DownloadColumns.bookcoverurl.name());
                int bookNameIndex = cursor.getColumnIndex(DownloadColumns.bookname.name());
                int needNewTimeIndex = cursor.getColumnIndex(DownloadColumns.bookneednewtime.name());
                int needNewChapterIndex = cursor.getColumnIndex(DownloadColumns.booknewchapter.name());
                int updateTimeIndex = cursor.getColumnIndex(DownloadColumns.bookupdatetime.name());
                int viewPositionIndex = cursor.getColumnIndex(DownloadColumns.viewposition.name());
                int srcIndex = cursor.getColumnIndex(DownloadColumns.booksrc.name());
                int readTimeIndex = cursor.getColumnIndex(DownloadColumns.bookreadtime.name());
                int accessTimeIndex = cursor.getColumnIndex(DownloadColumns.bookaccesstime.name());
                int needNewIndex = cursor.getColumnIndex(DownloadColumns.bookneednew.name());
                int typeIndex = cursor.getColumnIndex(DownloadColumns.booktype.name());
                int statusIndex = cursor.getColumnIndex(DownloadColumns.bookfree.name());
                int txtIdIndex = cursor.getColumnIndex(DownloadColumns.txtid.name());
                int autoBuyIndex = cursor.getColumnIndex(DownloadColumns.autobuy.name());
                int uidIndex = cursor.getColumnIndex(DownloadColumns.uid.name());
                int statusKeyIndex = cursor.getColumnIndex(DownloadColumns.operatestatus.name());
                int statusTimeIndex = cursor.getColumnIndex(DownloadColumns.operatetime.name());
                int curCidIndex = cursor.getColumnIndex(DownloadColumns.currentcid.name());
                int progressIndex = cursor.getColumnIndex(DownloadColumns.chapterprogress.name());
                int ratingIndex = cursor.getColumnIndex(DownloadColumns.viewprogress.name());
                int counntIndex = cursor.getColumnIndex(DownloadColumns.contenttype.name());
                // This column is looked up by its literal name, not through DownloadColumns.
                int siteurlIndex = cursor.getColumnIndex("extra1");
                int catalogueUrlIndex = cursor.getColumnIndex(DownloadColumns.bookcurrentchapter.name());
                int pageCountIndex = cursor.getColumnIndex(DownloadColumns.bookauthor.name());
                cursor.moveToFirst();
                do {
                    long gId = cursor.getLong(gIdIndex);
                    String coverUrl = cursor.getString(coverUrlIndex);
                    String bookName = cursor.getString(bookNameIndex);
                    long needNewTime = cursor.getLong(needNewTimeIndex);
                    String needNewChapter = cursor.getString(needNewChapterIndex);
                    long updateTime = cursor.getLong(updateTimeIndex);
                    String viewPosition = cursor.getString(viewPositionIndex);
                    String bookSrc = cursor.getString(srcIndex);
                    long readTime = cursor.getLong(readTimeIndex);
                    long accessTime = cursor.getLong(accessTimeIndex);
                    int needNew = cursor.getInt(needNewIndex);
                    int type = cursor.getInt(typeIndex);
                    String status = cursor.getString(statusIndex);
                    String txtId = cursor.getString(txtIdIndex);
                    String order = cursor.getString(autoBuyIndex);
                    String uid = cursor.getString(uidIndex);
                    String statusKey = cursor.getString(statusKeyIndex);
                    long statusTime = cursor.getLong(statusTimeIndex);
                    String curCid = cursor.getString(curCidIndex);
                    float progress = cursor.getFloat(progressIndex);
                    float rating = cursor.getFloat(ratingIndex);
                    int count = cursor.getInt(counntIndex);
                    String siteurl = cursor.getString(siteurlIndex);
                    String catalogueUrl = cursor.getString(catalogueUrlIndex);
                    String pageCount = cursor.getString(pageCountIndex);
                    OnlineBookInfo bookInfo = new OnlineBookInfo(gId, coverUrl, bookName, needNewTime, needNewChapter, updateTime, viewPosition, bookSrc, readTime, accessTime, needNew, type, status, txtId, order, uid, statusKey, statusTime, curCid, progress, rating, count, siteurl, catalogueUrl, pageCount);
                    // Keyed by gid, so if several rows share a gid, the last row read wins.
                    result.put(Long.valueOf(bookInfo.gId), bookInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            // a failing row ends the load; the rows read so far are returned
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return result;
    }

    public NovelBookInfo findByTxtId(String txtId) {
        // Only the first matching book is returned, or null when none match.
        List<NovelBookInfo> infoList = queryBooks(DownloadColumns.txtid.name() + " = ? ", new String[]{txtId});
        if (infoList.size() > 0) {
            return infoList.get(0);
        }
        return null;
    }
}
