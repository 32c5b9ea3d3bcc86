/*
 * Keeps per-user book records in the searchboxdownload table of SearchBoxNovel.db and joins them
 * with rows of the download provider at DownloadContract.CONTENT_URI, matched through each
 * record's download_id. Read methods open a transaction only while the query is built, then walk
 * the returned cursor afterwards, copy its columns into OnlineBookInfo, ReaderItemConfig or other
 * BuyChapterDetailBase objects, and close the cursor in a finally block. Nearly all of them append
 * buildUidSelection, so they see only rows of the current uid or of the "anonymous" uid. Writes
 * either run at once on an SQLiteDatabase passed to the static helpers, or are wrapped in task
 * objects and queued through executeInBackground, optionally followed by a WriteCallback. Callers
 * normally share one instance from getInstance, and many methods that change data first raise one
 * of the flags dirty, changed, modified, saving, statusUpdating or updated.
 */
package app.searchbox.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import ad.feed.model.OnlineBookInfo;
import app.db.control.Defaults;
import app.db.control.NovelDbHelper;
import app.download.provider.DownloadColumns;
import app.download.provider.DownloadManager2;
import app.novel.net.callback.impl.NovelContextHandler;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.jsbridge.NovelWebBridge;
import sdk.novel.core.reader.api.NovelHostDelegate;
import common.util.util.text.StringHelper;
import java.util.ArrayList;
import java.util.List;
import android.database.DatabaseUtils;
import app.novel.reader.BuyDialogs;
import app.novel.reader.util.NovelUtils;
import sdk.core.feed.data.store.sync.RecommendBookManager;
import java.util.HashMap;
import java.util.Map;
import ad.feed.model.ReaderItemConfig;
import app.novel.reader2.NovelLog;
import app.model.book.BaseBookInfo;
import app.novel.shelf.NovelShelfUtils;
import android.database.SQLException;
import ad.feed.model.BuyChapterDetailBase;
import android.util.LongSparseArray;
import java.util.HashSet;
import java.util.Set;
import app.novel.reader.NovelPrefs;
import app.novel.shelf3.ShelfTipManager;
import app.download.provider.DownloadContract;
import app.download.provider.PathCodec;
import java.io.File;
import org.json.JSONObject;
import app.browser.core.util.TaskExecutor;
import app.common.util.text.ChapterSourceStrings;
import ad.feed.model.OfflineUrlInfo;

/**
 * A single object holds the database helper, the download-provider wrapper and the change flags.
 * getInstance creates it on first use under a class-level lock, while the public constructor opens
 * the helper and builds a new provider wrapper each time it runs.
 */
public class SearchBoxDownloadDao {
    /**
     * volatile is what lets the double-checked locking in getInstance hand other threads a fully
     * built object; without it a thread could see a non-null reference before the constructor's
     * writes are visible.
     */
    public static volatile SearchBoxDownloadDao instance;
    /**
     * Provider columns requested by queryDownloadRecords, isDownloadActive, listVisibleDownloads
     * and queryDownloadByGid. listVisibleDownloads looks up all nine names by getColumnIndex, so
     * removing one makes that lookup return -1 there.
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
    public List<Cursor> cursors = new ArrayList<>();
    /**
     * Set to true on entry by the static updateDownloadRecord, before the update is attempted.
     */
    public boolean updated = false;
    /**
     * The constructor leaves this null, so queryTable returns null unless something outside the
     * constructor assigns this public field.
     */
    public SQLiteOpenHelper legacyDbHelper;
    /**
     * Helper for SearchBoxNovel.db opened with Defaults.DB_CONFIG. Every searchboxdownload read
     * and write in this class goes through it, except the static helpers, which take their
     * SQLiteDatabase from the caller.
     */
    public SQLiteOpenHelper dbHelper;
    /**
     * Wraps the application ContentResolver together with the package name. deleteTasks and
     * deleteByIds pass the download ids to its countDownloads, after they collect file paths and
     * before they delete the files.
     */
    public DownloadManager2 dbHelper2;

    /**
     * Each call attaches the context to a newly created web bridge's list container, fetches the
     * SearchBoxNovel.db helper and builds a new DownloadManager2. getInstance runs it only while
     * instance is still null.
     */
    public SearchBoxDownloadDao() {
        NovelWebBridge webBridge = NovelSkinUtils.createWebBridge();
        Context context = NovelSkinUtils.getContext();
        NovelHostDelegate listContainer = webBridge.listContainer;
        // The list container is optional; when it is present it is treated as a
        // NovelContextHandler and attached to the context before any database work.
        if (listContainer != null) {
            ((NovelContextHandler) listContainer).attach(context);
        }
        this.legacyDbHelper = null;
        this.dbHelper = NovelDbHelper.getInstance(NovelSkinUtils.getContext(), "SearchBoxNovel.db", Defaults.DB_CONFIG);
        Context appContext = NovelSkinUtils.getContext();
        // Both the resolver, taken from the application context, and the package name below come
        // from the context NovelSkinUtils.getContext() returns.
        ContentResolver contentRes = appContext.getApplicationContext().getContentResolver();
        this.dbHelper2 = new DownloadManager2(contentRes, appContext.getPackageName());
    }

    /**
     * Builds one parenthesised group per id, each requiring download_id = ? and booktype = 1, and
     * joins them with OR. For size 2 the result is ((download_id = ?  AND booktype = 1)OR
     * (download_id = ?  AND booktype = 1)), and callers bind exactly size arguments in that order.
     * With size 0 the text is "()", which is not a usable condition, so size must be at least 1.
     */
    public static String getWhereClauseForIds(int size) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("(");
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                whereClause.append("OR ");
            }
            whereClause.append("(");
            whereClause.append(DownloadColumns.download_id.name());
            whereClause.append(" = ? ");
            whereClause.append(" AND ");
            whereClause.append(DownloadColumns.booktype.name()).append(" = 1");
            whereClause.append(")");
        }
        whereClause.append(")");
        // Logging here depends on NovelSkinUtils.DEBUG, whereas buildIdWhereClause and
        // deleteByGids log only while NovelSkinUtils.skinEnabled is set.
        if (NovelSkinUtils.DEBUG) {
            Log.d("NovelSqlOperator", StringHelper.newBuilder("getWhereClauseForIds ").append(whereClause.toString()).toString());
        }
        return whereClause.toString();
    }

    /**
     * Updates the row matched by info.gid with the values toContentValues(OnlineBookInfo) picks,
     * then adds booktype, download info, update time, content type and the "add" operate status.
     * It runs on the caller's thread against the database passed in. Any failure is printed and
     * dropped, so the caller cannot tell whether a row changed.
     */
    public static void updateDownloadRecord(SearchBoxDownloadDao dao, SQLiteDatabase db, OnlineBookInfo info, int booktype) {
        dao.updated = true;
        StringBuilder sb = new StringBuilder();
        // StringHelper builds the where clause from the gid column and "=?", so its single
        // placeholder takes info.gid as text below.
        String where = StringHelper.toWhereClause(dao, StringHelper.appendColumn(DownloadColumns.gid, sb, "=?"));
        String[] whereArgs = {String.valueOf(info.gid)};
        try {
            ContentValues values = dao.toContentValues(info);
            // -1 keeps whatever booktype toContentValues chose. That method writes booktype only
            // when the detail's type is above 0, so with -1 and a type of 0 the stored booktype is
            // left alone.
            if (booktype != -1) {
                values.put(DownloadColumns.booktype.name(), Integer.valueOf(booktype));
            }
            if (!TextUtils.isEmpty(info.downloadInfo)) {
                values.put(DownloadColumns.bookdownloadinfo.name(), info.downloadInfo);
            }
            // toContentValues writes bookupdatetime only when it is positive, but this check also
            // lets negative values through, so only 0 means the column is left unchanged.
            if (info.updateTime != 0L) {
                values.put(DownloadColumns.bookupdatetime.name(), Long.valueOf(info.updateTime));
            }
            // Content type is written on every call, even when it is 0, so it always overwrites
            // the stored value.
            values.put(DownloadColumns.contenttype.name(), Integer.valueOf(info.contentType));
            // Sets the row's operate status to add, replacing any status toContentValues copied
            // from info.
            values.put(DownloadColumns.operatestatus.name(), "add");
            db.update("searchboxdownload", values, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Cursor> pendingCursors = new ArrayList<>();
    /**
     * Set to true at the start of most methods that write, or queue writes, to searchboxdownload,
     * before they check their arguments.
     */
    public boolean dirty = false;

    /**
     * Writes all records in one multi-row INSERT built as literal SQL. Text values pass through
     * emptyIfNull and DatabaseUtils.sqlEscapeString; numbers are appended as they are. The 33
     * column names in the header and the 33 values in each row must stay in the same order, so
     * adding a column means changing both places.
     */
    public static void insertDownloads(SearchBoxDownloadDao dao, SQLiteDatabase db, List records) {
        dao.dirty = true;
        // The dirty flag is raised before this guard, so a null database, a null list or an empty
        // list still marks the dao dirty and then does nothing.
        if (db == null || records == null || records.isEmpty()) return;

        StringBuilder sbBuilder = new StringBuilder();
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

        // records is a raw List, so each element is cast below. An element that is not an
        // OnlineBookInfo throws ClassCastException inside the try, is printed, and adds no row.
        for(int i = 0; i < records.size(); i++) {

            try {
                OnlineBookInfo record = (OnlineBookInfo) records.get(i);

                StringBuilder builder = new StringBuilder();

                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.autoBuy))).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.author))).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.latestChapter))).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.currentChapter))).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.novelName))).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.coverUrl))).append(",");
                // gid is written as an unquoted number, like the other numeric fields in this row.
                builder.append(record.gid).append(",");
                // bookneednewtime holds the gap between latestTime and updateTime in either order.
                // For example latestTime 5000 with updateTime 3000 gives 2000, and the swapped
                // pair also gives 2000.
                builder.append(Math.abs(record.latestTime - record.updateTime)).append(",");
                builder.append(record.updateTime).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.novelSrc))).append(",");
                builder.append(record.readTime).append(",");
                builder.append(record.accessTime).append(",");
                // booktype is fixed to 1 for every row this statement inserts, whatever the
                // record's own type.
                builder.append(1).append(",");
                builder.append(record.contentType).append(",");
                // rating fills viewprogress here, and is written again into chapterprogress
                // further down.
                builder.append(record.rating).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.viewPosition))).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.downloadInfo))).append(",");
                // download_id starts at -1. Readers such as listDownloadsWithLimit and
                // queryTxtGids select rows with download_id < 0, and queryByDownloadId never
                // matches a negative id.
                builder.append(-1).append(",");
                // An empty bookfree value is stored as 1.
                String bookfree = dao.emptyIfNull(record.getBookfree());
                builder.append(DatabaseUtils.sqlEscapeString(TextUtils.isEmpty(bookfree) ? "1" : bookfree)).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.txtId))).append(",");
                // The uid comes from NovelUtils.getUid(), whereas insertBookDownload writes
                // NovelUtils.getUserId() into the same column.
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(NovelUtils.getUid()))).append(",");
                // The literal 'add' is quoted by hand. emptyIfNull returns a non-empty string
                // unchanged, so the stored value is always add.
                builder.append("'" + dao.emptyIfNull("add") + "'").append(",");
                builder.append(record.operateTime).append(",");
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.currentCid))).append(",");
                builder.append(record.rating).append(",");
                // chapterCount is stored in the bookneednew column.
                builder.append(record.chapterCount).append(",");
                // This value and the next five fill is_read with 1, offlineurltime with -1, and
                // attachment, lastcid, lastchapter and offlineurl with empty strings.
                builder.append(1).append(",");
                builder.append(-1).append(",");
                builder.append("''").append(",");
                builder.append("''").append(",");
                builder.append("''").append(",");
                builder.append("''").append(",");
                // extraValue goes into extra1, the last column, so no comma follows it inside the
                // row.
                builder.append(DatabaseUtils.sqlEscapeString(dao.emptyIfNull(record.extraValue)));

                // Only the final row skips the trailing comma, so rows come out as
                // (...),(...),(...) without a dangling separator.
                if (i == records.size() - 1) {
                    sbBuilder.append("(").append(builder.toString()).append(")");
                } else {
                    sbBuilder.append("(").append(builder.toString()).append(")").append(",");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // execSQL sits outside any try, so a failure of the whole statement reaches the caller,
        // while failures of single records above are only printed.
        db.execSQL(sbBuilder.toString());
    }

    /**
     * Takes a book off the shelf by gid. Without a user id it only asks BookShelfSync to remove
     * the shelf book. With a user id it turns the booktype 1 row into booktype 2 marked "del" and
     * clears any recommend state. Returns true when no exception was thrown, including when no row
     * matched.
     */
    public static boolean markDeleted(SearchBoxDownloadDao dao, SQLiteDatabase db, long gid, boolean isAdded) {
        dao.dirty = true;   
        boolean result = false;
        StringBuilder sb = new StringBuilder();
        // The selection reads booktype = 1 AND gid=? with no uid condition, so a matching row is
        // updated whatever its uid.
        sb.append(DownloadColumns.booktype.name())
                .append(" = ")
                .append(1)
                .append(" AND ");
        sb.append(DownloadColumns.gid.name())
                .append("=? ");
        String selection = new String(sb);
        String[] selectionArgs = new String[]{String.valueOf(gid)};
        try {
            // An empty user id takes the BookShelfSync branch, and the table is not touched at all
            // in that case.
            if (TextUtils.isEmpty(NovelUtils.getUserId())) {
                novel.shelf.sync.BookShelfSync.removeShelfBook(gid);
            } else {
                ContentValues values = new ContentValues();
                values.put(DownloadColumns.booktype.name(), 2);
                values.put(DownloadColumns.uid.name(), NovelUtils.getUid());
                // download_id is reset to -1, which queryByDownloadId never matches and the
                // download_id < 0 readers do.
                values.put(DownloadColumns.download_id.name(), -1);
                values.put(DownloadColumns.operatestatus.name(), "del");

                // operatetime is written only when queryBookInfo finds a row for this gid under
                // the current uid: 0 when isAdded is true, the current time otherwise. With no
                // such row the stored operatetime is kept.
                if (dao.queryBookInfo(gid, false) != null) {
                    if (isAdded) {
                        values.put(DownloadColumns.operatetime.name(), 0);
                    } else {
                        values.put(DownloadColumns.operatetime.name(), System.currentTimeMillis());
                    }
                }

                db.update("searchboxdownload", values, selection, selectionArgs);
                // The recommend state is cleared after the update, and only for gids that
                // RecommendBookManager reports as recommended.
                if (RecommendBookManager.getInstance().isRecommended(gid)) {
                    RecommendBookManager.getInstance().setRecommendState(gid, false);
                }
            }
            // result becomes true whichever branch ran. The number of rows the update changed is
            // not checked.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Applies the static markDeleted to each record with isAdded false, so every matched row gets
     * the current time as operatetime. markDeleted catches its own errors, so only a record that
     * cannot be cast to OnlineBookInfo stops the loop; the records before it have already been
     * processed.
     */
    public static void deleteDownloads(SearchBoxDownloadDao dao, SQLiteDatabase db, List records) {
        dao.dirty = true;
        if (records == null || records.isEmpty()) return;

        try {
            for (OnlineBookInfo record : (List<OnlineBookInfo>) records) {
                markDeleted(dao, db, record.gid, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Inserts one row for download through ContentValues on the caller's thread, with booktype
	 * fixed to 1 and download_id to -1. Unlike insertDownloads it leaves out is_read,
	 * offlineurltime, attachment, lastcid, lastchapter and offlineurl, and writes bookfree only
	 * when tickTexts() is non-empty.
	 */
	public static void insertBookDownload(
			SearchBoxDownloadDao helper, SQLiteDatabase db, OnlineBookInfo download, boolean isDeleted) {
		helper.dirty = true;
		try {
			ContentValues values = new ContentValues();
			values.put(DownloadColumns.autobuy.name(), download.autoBuy);
			values.put(DownloadColumns.bookauthor.name(), download.author);
			values.put(DownloadColumns.booknewchapter.name(), download.latestChapter);
			values.put(DownloadColumns.bookcurrentchapter.name(), download.currentChapter);
			values.put(DownloadColumns.bookname.name(), download.novelName);
			values.put(DownloadColumns.bookcoverurl.name(), download.coverUrl);
			values.put(DownloadColumns.gid.name(), download.gid);
			// The same order-free gap as in insertDownloads. For example latestTime 1200 with
			// updateTime 2000 stores 800.
			values.put(DownloadColumns.bookneednewtime.name(), Math.abs(download.latestTime - download.updateTime));
			values.put(DownloadColumns.bookupdatetime.name(), download.updateTime);
			values.put(DownloadColumns.booksrc.name(), download.novelSrc);
			values.put(DownloadColumns.bookreadtime.name(), download.readTime);
			values.put(DownloadColumns.bookaccesstime.name(), download.accessTime);
			values.put(DownloadColumns.booktype.name(), 1);
			values.put(DownloadColumns.contenttype.name(), download.contentType);
			// rating is stored as viewprogress here and again as chapterprogress below.
			values.put(DownloadColumns.viewprogress.name(), download.rating);
			values.put(DownloadColumns.viewposition.name(), download.viewPosition);
			values.put(DownloadColumns.bookdownloadinfo.name(), download.downloadInfo);
			values.put(DownloadColumns.download_id.name(), -1);
			if (!TextUtils.isEmpty(download.tickTexts())) {
				values.put(DownloadColumns.bookfree.name(), download.tickTexts());
			}
			values.put(DownloadColumns.txtid.name(), download.txtId);
			// The uid column gets NovelUtils.getUserId() here, not the getCurrentUid() value that
			// toContentValues uses.
			String uid = NovelUtils.getUserId();
			values.put(DownloadColumns.uid.name(), uid);

			values.put(DownloadColumns.operatestatus.name(), "add");
			// isDeleted true stamps the insert time as operatetime; otherwise the record's own
			// operateTime is stored.
			if (!isDeleted) {
				values.put(DownloadColumns.operatetime.name(), download.operateTime);
			} else {
				values.put(DownloadColumns.operatetime.name(), System.currentTimeMillis());
			}
			values.put(DownloadColumns.currentcid.name(), download.currentCid);
			values.put(DownloadColumns.chapterprogress.name(), download.rating);
			values.put(DownloadColumns.bookneednew.name(), download.chapterCount);
			values.put("extra1", download.extraValue);
			// insertOrThrow raises SQLException on a failed insert instead of returning -1. The
			// catch below prints it, so callers such as writeRecord still get no signal.
			db.insertOrThrow("searchboxdownload",null,values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same shape as getWhereClauseForIds, but without the booktype test. For size 3 it yields
	 * ((download_id = ? )OR (download_id = ? )OR (download_id = ? )). Size 0 again gives "()", so
	 * callers need at least one id.
	 */
	public static String buildIdWhereClause(int size) {
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		for (int i = 0; i < size; i++) {
			if (i > 0) {
				sb.append("OR ");
			}
			sb.append("(");
			sb.append(DownloadColumns.download_id.name());
			sb.append(" = ? ");
			sb.append(")");
		}
		sb.append(")");
		// Logged only while skinEnabled is set, under the getWhereClauseForIds label.
		if (NovelSkinUtils.skinEnabled) {
			Log.d("NovelSqlOperator", ChapterSourceStrings.newBuilder("getWhereClauseForIds ").append(sb.toString()).toString());
		}
		return sb.toString();
	}

	/**
	 * Rewrites a booktype 1 or 2 row of this gid with the non-empty fields of download, then
	 * forces uid, the "add" status and the current time as operatetime. No try block surrounds it,
	 * so errors from building the clause or running the update reach the caller.
	 */
	public static void updateBookType(SearchBoxDownloadDao helper, SQLiteDatabase db, OnlineBookInfo download, int updateCond) {
		helper.dirty = true;
		// gid = ? AND (booktype = 1 OR booktype = 2)
		StringBuilder builder = new StringBuilder();
		StringBuilder where = ChapterSourceStrings.appendName(DownloadColumns.gid, builder, "=? AND (");
		DownloadColumns booktype = DownloadColumns.booktype;
		String selectionClause = ChapterSourceStrings.buildWhereClause(helper,
				ChapterSourceStrings.appendNameValue(booktype,
						ChapterSourceStrings.appendNameValue(booktype, where, " = ", 1, " OR "), " = ", 2, ")"));
		// The single placeholder in the clause takes download.gid as text.
		long gid = download.gid;
		String[] selectionArgs = new String[] { String.valueOf(gid) };
		ContentValues values = helper.toContentValues(download);
		// updateCond -1 keeps the booktype from toContentValues, which writes one only for a
		// positive type. Any other value overrides it; for example 2 puts the row into booktype 2.
		if (updateCond != -1) {
			values.put(booktype.name(), updateCond);
		}
		values.put(DownloadColumns.contenttype.name(), download.contentType);
		if (!TextUtils.isEmpty(download.downloadInfo)) {
			values.put(DownloadColumns.bookdownloadinfo.name(), download.downloadInfo);
		}
		// Replaces the uid that toContentValues wrote from getCurrentUid with the value from
		// getUserId.
		values.put(DownloadColumns.uid.name(), NovelUtils.getUserId());
		values.put(DownloadColumns.operatestatus.name(), "add");
		// operatetime is always the current time here, even when download carries its own
		// operateTime.
		values.put(DownloadColumns.operatetime.name(), System.currentTimeMillis());
		NovelLog.logDebugTagged("NovelCloudSync", "add novel(onlineNT to online): " + System.currentTimeMillis());
		db.update("searchboxdownload",values,selectionClause,selectionArgs);
	}

	/**
	 * Marks the given gids as deleted. It reads every row of the current user into a map keyed by
	 * gid, copies the entries named in broadcast with status "del" and the current time, then
	 * queues IdListTask for the whole gid list with TipAlertCheckTask, holding the marked books,
	 * as its callback. A null or empty list returns before any query.
	 */
	public void markBooksDeleted(
			List<Long> broadcast, boolean flag, boolean hasSyncNovel) {
		this.dirty = true;
		if (broadcast == null || broadcast.size() == 0) {
			return;
		}
		final List<BaseBookInfo> books = new ArrayList<BaseBookInfo>();
		final Map<Long, BaseBookInfo> novelMap = new HashMap<Long, BaseBookInfo>();
		// An empty selection makes queryRaw use buildUserSelection alone. That clause has no
		// placeholder, so an empty argument array fits it.
		Cursor c = queryRaw(null, new String[0]);
		try {
// The inner catch prints only while skinEnabled is set. A failing row stops the scan but keeps the
// rows already in the map, and the outer finally closes the cursor in every case.
try {
			if (c != null && c.getCount()>0) {
final int gid_idx = c.getColumnIndex(DownloadColumns.gid.name());
final int btype_idx = c.getColumnIndex(DownloadColumns.booktype.name());
final int purl_idx = c.getColumnIndex(DownloadColumns.bookcoverurl.name());
final int name_idx = c.getColumnIndex(DownloadColumns.bookname.name());
final int nntime_idx = c.getColumnIndex(DownloadColumns.bookneednewtime.name());
final int ncpnum_idx = c.getColumnIndex(DownloadColumns.booknewchapter.name());
final int utime_idx = c.getColumnIndex(DownloadColumns.bookupdatetime.name());
final int pos_idx = c.getColumnIndex(DownloadColumns.viewposition.name());
final int src_idx = c.getColumnIndex(DownloadColumns.booksrc.name());
final int info_idx = c.getColumnIndex(DownloadColumns.bookdownloadinfo.name());
final int isread_idx = c.getColumnIndex(DownloadColumns.is_read.name());
final int prog_idx = c.getColumnIndex(DownloadColumns.viewprogress.name());
final int atuh_idx = c.getColumnIndex(DownloadColumns.bookauthor.name());
final int new_idx = c.getColumnIndex(DownloadColumns.bookneednew.name());
final int ccp_idx = c.getColumnIndex(DownloadColumns.bookcurrentchapter.name());;
final int readt_idx = c.getColumnIndex(DownloadColumns.bookreadtime.name());
final int acct_idx = c.getColumnIndex(DownloadColumns.bookaccesstime.name());
final int lcid_idx = c.getColumnIndex(DownloadColumns.lastcid.name());
final int lcpter_idx = c.getColumnIndex(DownloadColumns.lastchapter.name());
final int attach_idx = c.getColumnIndex(DownloadColumns.attachment.name());
final int free_idx = c.getColumnIndex(DownloadColumns.bookfree.name());
final int txtIdx = c.getColumnIndex(DownloadColumns.txtid.name());
final int uidIdx = c.getColumnIndex(DownloadColumns.uid.name());
final int opStatIdx = c.getColumnIndex(DownloadColumns.operatestatus.name());
final int opTimeIdx = c.getColumnIndex(DownloadColumns.operatetime.name());
final int curcidIdx = c.getColumnIndex(DownloadColumns.currentcid.name());
final int pregressidx = c.getColumnIndex(DownloadColumns.chapterprogress.name());
c.moveToFirst();
do {
	BaseBookInfo book;
	int type = c.getInt(btype_idx);
	// booktype 0 rows become ReaderItemConfig, which takes no source and no current chapter; every
	// other type becomes OnlineBookInfo.
	if (type == 0) {
book = 
	new ReaderItemConfig(
			c.getLong(gid_idx),
			type,
			c.getString(name_idx),
			c.getInt(nntime_idx),
			c.getString(ncpnum_idx),
			c.getString(purl_idx),
			c.getLong(utime_idx),
			c.getString(pos_idx),
			c.getInt(isread_idx) != 1,
			c.getFloat(prog_idx),
			c.getString(atuh_idx),
			c.getInt(new_idx),
			c.getLong(readt_idx),
			c.getLong(acct_idx),
			c.getString(info_idx),
			c.getString(lcid_idx),
			c.getString(lcpter_idx),
			c.getString(attach_idx),
			c.getString(free_idx),
			c.getString(txtIdx),
			c.getString(uidIdx),
			c.getString(opStatIdx),
			c.getLong(opTimeIdx),
			c.getString(curcidIdx),
			c.getFloat(pregressidx));
	} else {
book = 
new OnlineBookInfo(
		c.getLong(gid_idx),
		type,
		c.getString(name_idx),
		c.getInt(nntime_idx),
		c.getString(ncpnum_idx),
		c.getString(purl_idx),
		c.getLong(utime_idx),
		c.getString(src_idx),
		c.getString(pos_idx),
		c.getInt(isread_idx) != 1,
		c.getFloat(prog_idx),
		c.getString(atuh_idx),
		c.getInt(new_idx),
		c.getString(ccp_idx),
		c.getLong(readt_idx),
		c.getLong(acct_idx),
		c.getString(info_idx),
		c.getString(lcid_idx),
		c.getString(lcpter_idx),
		c.getString(attach_idx),
		c.getString(free_idx),
		c.getString(txtIdx),
		c.getString(uidIdx),
		c.getString(opStatIdx),
		c.getLong(opTimeIdx),
		c.getString(curcidIdx),
		c.getFloat(pregressidx));
	}
// A later row with the same gid replaces the earlier one in the map.
novelMap.put(book.gid, book);
} while (c.moveToNext());
			}
} catch (Exception e) {
if (NovelSkinUtils.skinEnabled) {
	e.printStackTrace();
}
}
} finally {
NovelShelfUtils.closeCursor(c);
}
// Gids with no row are left out of books, but they are still passed to IdListTask in the full
// broadcast list.
for (Long gid : broadcast) {
BaseBookInfo book = novelMap.get(gid);
if (book != null) {
	book.operateStatus = "del";
	book.operateTime = System.currentTimeMillis();
	books.add(book);
}
}
// The callback gets the books built here, which are marked in memory only. Nothing in this method
// writes the table; the queued IdListTask runs first and the callback after it.
TipAlertCheckTask cb = new TipAlertCheckTask(this, flag, books);
executeInBackground(new IdListTask(this, broadcast, hasSyncNovel), cb);
	}

	/**
	 * Queues a BookRecordWriter for the book with the argument 1 and no callback. The caller
	 * returns before the write happens.
	 */
	public void addBookAsync(final OnlineBookInfo book) {
		dirty = true;
		this.dirty = true;
		SqliteTransaction op = new BookRecordWriter(this, book, 1);
		executeInBackground(op, null);
	}

    /**
     * Builds a map of every current-user row whose txtid is set, keyed by each built object's
     * extraInfo. Type 0 rows become ReaderItemConfig and the rest OnlineBookInfo. When two rows
     * share a key, only the later one stays, and a failing row ends the scan with the map built so
     * far.
     */
    public Map<String, BuyChapterDetailBase> loadBookMap() {
        // txtid != '' also drops rows whose txtid is NULL, because a comparison with NULL is never
        // true in SQL.
        String selection =
                DownloadColumns.txtid.name() + " != ? ";
        String[] selectionArgs = new String[]{"" };

        Map bookMap = new HashMap<>();

        Cursor cursor = queryRaw(selection, selectionArgs);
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
                        cursor.moveToFirst();
                        do {
                            BuyChapterDetailBase buyChapterDetail = null;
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
                                // isRead is true whenever is_read holds anything other than 1, so
                                // 0 gives true.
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
                            bookMap.put(buyChapterDetail.extraInfo, buyChapterDetail);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    if(NovelSkinUtils.skinEnabled){
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }

        return bookMap;
    }

    /**
     * 根据gid获取书籍信息
     */
    public BuyChapterDetailBase getBookByGid(String gid){
        // The gid text is bound as the only argument and queryBooks adds the uid condition. The
        // first row in cursor order is returned, and null means no row matched.
        String whereStatement = DownloadColumns.gid.name() + " = ? ";
        String[] whereArgs = new String[]{ gid };
        List<BuyChapterDetailBase> books = queryBooks(whereStatement, whereArgs);
        return books.size()>0?books.get(0):null;
    }

    /**
     * Looks the book up on the caller's thread, stamps the in-memory copy with "del" and the
     * current time, then queues TimedCleanupTask for the gid with DeferredSyncTask as its
     * callback. When no row exists, DeferredSyncTask receives a null book.
     */
    public void markDeleted(final long gid, final boolean excutePendingOp, final boolean forceReload) {
        dirty = true;

        // queryBookInfo with false reads through queryByGid, so a row of any booktype is found,
        // including negative ones.
        OnlineBookInfo book = queryBookInfo(gid, false);
        if (book != null) {
            book.operateStatus = "del";
            book.operateTime = System.currentTimeMillis();
        }
        DeferredSyncTask syncTask = new DeferredSyncTask(this, excutePendingOp, book);
        executeInBackground(new TimedCleanupTask(this, gid, forceReload), syncTask);
    }

    /**
     * Queues a BookInsertOperation for the book unless the current user already has a row of
     * booktype 4 or 5 whose txtid equals the book's noDailyTaskKey. The lookup runs on the
     * caller's thread; only the insert is queued.
     */
    public void ensureBookDownload(final OnlineBookInfo book) {
        dirty = true;
        final String cid = book.noDailyTaskKey;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();

            // The key is bound through String.valueOf, so a null noDailyTaskKey searches for the
            // text "null".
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
            // The transaction ends before the cursor is walked. SQLite cursors fetch their rows on
            // first use, which here is the getCount call below.
            db.setTransactionSuccessful();
        } catch (SQLException exception) {
            exception.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        try {
            // A failed query leaves cursor null and counts as no match, so the insert is still
            // queued.
            if (cursor == null || cursor.getCount() == 0) {
                executeInBackground(new BookInsertOperation(this, book), null);
            }
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
    }

    /**
     * Builds a bare OnlineBookInfo holding only gid, siteId and the auto-buy text that
     * updateStatusForAccount derives from readType and source. It queues that object through
     * updateStatusAsync, with codeBook as the source argument. When source is exactly "0", the
     * account guide flag for this gid is also cleared.
     */
    public void saveBook(final long gid, final String readType, String source, int codeBook) {
        dirty = true;
        Context mContext = NovelSkinUtils.getAppContext();
        String updateReadType = NovelUtils.updateStatusForAccount(mContext,readType, source);
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = gid;
        book.siteId = codeBook;
        book.autoBuy = updateReadType;
        // UpdateBookTask receives this sparse object, with only gid, siteId and autoBuy set.
        updateStatusAsync(book, codeBook);
        // updateOfflineRecord passes its extraInfo in as source, so an extraInfo of "0" also
        // reaches this branch.
        if (TextUtils.equals("0", source)) {
            NovelUtils.setAccountGuide(mContext, String.valueOf(gid), false);
        }
    }

    /**
     * Lists the gids of current-user rows with booktype 1 and contenttype 1 in cursor order; both
     * numbers are bound as text arguments. Errors while reading are swallowed without logging, and
     * the gids read up to that point are returned.
     */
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
            NovelShelfUtils.closeCursor(cursor);
        }
        return gids;
    }

    /**
     * Collects current-user rows with booktype 1 and a download_id above 0 into a LongSparseArray
     * keyed by gid; a later row with the same gid replaces the earlier one. A row with download_id
     * 0 is returned neither by this method nor by the readers that require download_id < 0.
     */
    public LongSparseArray<OnlineBookInfo> getActiveDownloads() {
        SQLiteDatabase database = null;
        LongSparseArray<OnlineBookInfo> novels = new LongSparseArray<>();
        Cursor c = null;
        try {
            database = this.dbHelper.getReadableDatabase();
            database.beginTransaction();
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
                    onlineBookInfo.novelUpdateTime = c.getLong(indexOfbookneednewtime);
                    onlineBookInfo.latestChapter = c.getString(indexOfbooknewchapter);
                    onlineBookInfo.coverUrl = c.getString(indexOfcoverurl);
                    onlineBookInfo.updateTime = c.getLong(indexOfbookupdatetime);
                    onlineBookInfo.viewPosition = c.getString(indexOfbookviewposition);
                    onlineBookInfo.novelSrc = c.getString(indexOfbooksrc);
                    onlineBookInfo.readTime = c.getLong(indexOfbookreadtime);
                    onlineBookInfo.accessTime = c.getLong(indexOfbookaccesstime);
                    onlineBookInfo.chapterCount = c.getInt(indexOfbookneednew);
                    // siteId holds the booktype here, as in the other readers that fill
                    // OnlineBookInfo field by field.
                    onlineBookInfo.siteId = c.getInt(indexOfbooktype);
                    onlineBookInfo.currentChapter = c.getString(indexOfbookcurrentchapter);
                    onlineBookInfo.free = c.getString(indexOfbookfree);
                    onlineBookInfo.extraInfo = c.getString(indexOftxtid);
                    onlineBookInfo.uid = c.getString(indexOfuid);
                    onlineBookInfo.operateStatus = c.getString(indexOfoperatestatus);
                    onlineBookInfo.operateTime = c.getLong(indexOfoperatetime);
                    onlineBookInfo.currentCid = c.getString(indexOfcurrentcid);
                    // chapterprogress lands in weight, and viewprogress in rating on the next
                    // line.
                    onlineBookInfo.weight = c.getFloat(indexOfwegiht);
                    onlineBookInfo.rating = c.getFloat(indexOfrating);
                    novels.put(onlineBookInfo.gid, onlineBookInfo);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            if (NovelSkinUtils.skinEnabled) {
                e.printStackTrace();
            }
        } finally {
            NovelShelfUtils.closeCursor(c);
        }
        return novels;
    }

    /**
     * Returns up to number current-user rows with booktype 1 and a negative download_id, most
     * recently read first. number is written into the SQL as text: 0 yields no rows, and a
     * negative value means no limit in SQLite.
     */
    public ArrayList<OnlineBookInfo> listDownloadsWithLimit(int number) {
        SQLiteDatabase database = null;
        ArrayList<OnlineBookInfo> novels = new ArrayList<>();
        Cursor c = null;
        try {
            database = this.dbHelper.getReadableDatabase();
            // These 19 columns feed the 19-argument OnlineBookInfo constructor below by position.
            // listUnfinishedDownloads selects and passes the same list in the same order.
            StringBuilder columns = new StringBuilder().append(DownloadColumns.gid.name() + ",").append(DownloadColumns.bookcoverurl.name() + ",").append(DownloadColumns.bookname.name() + ",").append(DownloadColumns.booknewchapter.name() + ",").append(DownloadColumns.bookupdatetime.name() + ",").append(DownloadColumns.viewposition.name() + ",").append(DownloadColumns.booksrc.name() + ",").append(DownloadColumns.bookreadtime.name() + ",").append(DownloadColumns.bookaccesstime.name() + ",").append(DownloadColumns.bookneednew.name() + ",").append(DownloadColumns.booktype.name() + ",").append(DownloadColumns.contenttype.name() + ",").append(DownloadColumns.download_id.name() + ",").append(DownloadColumns.bookcurrentchapter.name() + ",").append(DownloadColumns.operatetime.name() + ",").append(DownloadColumns.currentcid.name() + ",").append(DownloadColumns.viewprogress.name() + ",").append(DownloadColumns.bookauthor.name() + ",").append("extra1");
            database.beginTransaction();
            c = database.rawQuery("select " + columns.toString() + " from " + "searchboxdownload" + " where " + DownloadColumns.booktype.name() + " = ? and " + DownloadColumns.download_id.name() + " < 0" + buildUidSelection() + " order by " + DownloadColumns.bookreadtime.name() + " desc limit " + number, new String[]{String.valueOf(1)});
            database.setTransactionSuccessful();
        } catch (SQLException e) {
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
                int indexOfdid = c.getColumnIndex(DownloadColumns.download_id.name());
                int indexOfbookcurrentchapter = c.getColumnIndex(DownloadColumns.bookcurrentchapter.name());
                int indexOfoperatetime = c.getColumnIndex(DownloadColumns.operatetime.name());
                int indexOfcurrentcid = c.getColumnIndex(DownloadColumns.currentcid.name());
                int indexOfrating = c.getColumnIndex(DownloadColumns.viewprogress.name());
                int indexOfbookauth = c.getColumnIndex(DownloadColumns.bookauthor.name());
                int indexOfdesc = c.getColumnIndex("extra1");
                c.moveToFirst();
                do {
                    novels.add(new OnlineBookInfo(c.getLong(indexOfgid), c.getString(indexOfcoverurl), c.getString(indexOfbookname), c.getString(indexOfbooknewchapter), c.getLong(indexOfbookupdatetime), c.getString(indexOfbookviewposition), c.getString(indexOfbooksrc), c.getLong(indexOfbookreadtime), c.getLong(indexOfbookaccesstime), c.getInt(indexOfbookneednew), c.getInt(indexOfbooktype), c.getInt(indexOfbookcontenttype), c.getLong(indexOfdid), c.getString(indexOfbookcurrentchapter), c.getLong(indexOfoperatetime), c.getString(indexOfcurrentcid), c.getFloat(indexOfrating), c.getString(indexOfbookauth), c.getString(indexOfdesc)));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            if (NovelSkinUtils.skinEnabled) {
                e.printStackTrace();
            }
        } finally {
            NovelShelfUtils.closeCursor(c);
        }
        return novels;
    }

	/**
	 * Collects only fields that carry a value. Strings must be non-empty; type, gid, read, access,
	 * update and operate times must be above 0; needNew must not be -1; chapterProgress must not
	 * be -1.0f; readProgress must be non-null and at least 0. Fields left out keep their stored
	 * values when the result is used in an update, while uid is always written from
	 * NovelUtils.getCurrentUid().
	 */
	public final ContentValues toContentValues(BuyChapterDetailBase detail)
	{
		ContentValues values = new ContentValues();
		if (!TextUtils.isEmpty(detail.author))
			values.put(DownloadColumns.bookauthor.name(), detail.author);
		// A type of 0 is never written from here, so this map cannot switch a row to booktype 0.
		if (detail.type > 0)
			values.put(DownloadColumns.booktype.name(), detail.type);
		if (!TextUtils.isEmpty(detail.latestChapter))
			values.put(DownloadColumns.booknewchapter.name(), detail.latestChapter);
		if (!TextUtils.isEmpty(detail.novelName))
			values.put(DownloadColumns.bookname.name(), detail.novelName);
		// url maps to bookcoverurl, just as lastOfflineChapter maps to lastchapter further down.
		if (!TextUtils.isEmpty(detail.url))
			values.put(DownloadColumns.bookcoverurl.name(), detail.url);
		if (detail.readTime > 0)
			values.put(DownloadColumns.bookreadtime.name(), detail.readTime);
		if (detail.accessTime > 0)
			values.put(DownloadColumns.bookaccesstime.name(), detail.accessTime);
		if (detail.gid > 0)
			values.put(DownloadColumns.gid.name(), detail.gid);
		if (detail.needNew != -1)
			values.put(DownloadColumns.bookneednew.name(), detail.needNew);
		if (detail.updateTime > 0)
			values.put(DownloadColumns.bookupdatetime.name(), detail.updateTime);
		if (!TextUtils.isEmpty(detail.lastCid))
			values.put(DownloadColumns.lastcid.name(), detail.lastCid);
		if (!TextUtils.isEmpty(detail.downloadInfo))
			values.put(DownloadColumns.bookdownloadinfo.name(), detail.downloadInfo);
		if (!TextUtils.isEmpty(detail.lastOfflineChapter))
			values.put(DownloadColumns.lastchapter.name(), detail.lastOfflineChapter);
		if (!TextUtils.isEmpty(detail.viewPosition))
			values.put(DownloadColumns.viewposition.name(), detail.viewPosition);
		// readProgress is a boxed number. A null or negative value is skipped, so 0 is the
		// smallest progress written.
		if (null != detail.readProgress && detail.readProgress >= 0) {
			values.put(DownloadColumns.viewprogress.name(), detail.readProgress);
		}
		if (!TextUtils.isEmpty(detail.getFree()))
			values.put(DownloadColumns.bookfree.name(), detail.getFree());
		values.put(DownloadColumns.uid.name(), NovelUtils.getCurrentUid());
		if (!TextUtils.isEmpty(detail.operateStatus))
			values.put(DownloadColumns.operatestatus.name(), detail.operateStatus);
		if (detail.operateTime > 0) {
			values.put(DownloadColumns.operatetime.name(), detail.operateTime);
		}
		if (!TextUtils.isEmpty(detail.currentCid)) {
			values.put(DownloadColumns.currentcid.name(), detail.currentCid);
		}
		if (detail.chapterProgress != -1.0f) {
			values.put(DownloadColumns.chapterprogress.name(), detail.chapterProgress);
		}
		if(!TextUtils.isEmpty(detail.getCurrentChapter())){
			values.put(DownloadColumns.bookcurrentchapter.name(), detail.getCurrentChapter());
		}
		return values;
	}

	/**
	 * Reads the first current-user row with this gid that is either booktype 0, or booktype 1 with
	 * a download_id of 0 or more. It returns a ReaderItemConfig even when nothing matches, in
	 * which case every field keeps the object's defaults.
	 */
	public ReaderItemConfig findByGid(long gid) {
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = dbHelper.getReadableDatabase();
			db.beginTransaction();
			StringBuilder sb = new StringBuilder();
			StringBuilder selection = sb
					.append("select * from ")
					.append("searchboxdownload")
					.append(" where ")
					.append(DownloadColumns.gid.name())
					.append(" = ? and (")
					.append(DownloadColumns.booktype.name())
					.append(" =")
					.append(0)
					.append(" or (")
					.append(DownloadColumns.booktype.name())
					.append(" = ")
					.append(1)
					.append(" and ")
					.append(DownloadColumns.download_id.name())
					.append(" >= 0))");
			selection.append(buildUidSelection());
			c = db.rawQuery(selection.toString(), new String[] { String.valueOf(gid) });
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (null != db) {
				db.endTransaction();
			}
		}
		ReaderItemConfig bookConfig = new ReaderItemConfig();
		try {
			if (c != null && c.getCount() > 0) {
				int gid_index = c.getColumnIndex(DownloadColumns.gid.name());
				int booktype_index = c.getColumnIndex(DownloadColumns.booktype.name());
				int bookcoverurl_index = c.getColumnIndex(DownloadColumns.bookcoverurl.name());
				int bookname_index = c.getColumnIndex(DownloadColumns.bookname.name());
				int bookneednew_index = c.getColumnIndex(DownloadColumns.bookneednewtime.name());
				int booknewchapter_index = c.getColumnIndex(DownloadColumns.booknewchapter.name());
				int bookupdatetime_index = c.getColumnIndex(DownloadColumns.bookupdatetime.name());
				int bookviewpostion_index = c.getColumnIndex(DownloadColumns.viewposition.name());
				int is_read_index = c.getColumnIndex(DownloadColumns.is_read.name());
				int attachment_index = c.getColumnIndex(DownloadColumns.viewprogress.name());
				int author_index = c.getColumnIndex(DownloadColumns.bookauthor.name());
				int booklastviewtime_index = c.getColumnIndex(DownloadColumns.bookreadtime.name());
				int stopExternal_index = c.getColumnIndex(DownloadColumns.bookaccesstime.name());
				int read_source_path = c.getColumnIndex(DownloadColumns.lastcid.name());
				int error_msg_index = c.getColumnIndex(DownloadColumns.lastchapter.name());
				int downloadID_index = c.getColumnIndex(DownloadColumns.download_id.name());
				int buttontextN4a_index = c.getColumnIndex(DownloadColumns.attachment.name());
				int free_index = c.getColumnIndex(DownloadColumns.bookfree.name());
				int bookTxt_index = c.getColumnIndex(DownloadColumns.txtid.name());
				int uid_index = c.getColumnIndex(DownloadColumns.uid.name());
				int operatestatus_index = c.getColumnIndex(DownloadColumns.operatestatus.name());
				int operatetime_index = c.getColumnIndex(DownloadColumns.operatetime.name());
				int currentcid_index = c.getColumnIndex(DownloadColumns.currentcid.name());
				int chapterprogress_index = c.getColumnIndex(DownloadColumns.chapterprogress.name());
				c.moveToFirst();
				// Columns land in fields with other names: gid in startTime, booktype in
				// sortOrder, bookcoverurl in subtitle, bookneednewtime in bookId, booknewchapter
				// in coverUrl, viewprogress in scale, bookauthor in label, lastchapter in
				// colorHex, attachment in buttonText, txtid in badgeText, operatestatus in
				// badgeImage, operatetime in expireTime and currentcid in remark. Code reading
				// this object finds the data in these fields.
				bookConfig.startTime = c.getLong(gid_index);
				bookConfig.sortOrder = c.getInt(booktype_index);
				bookConfig.subtitle = c.getString(bookcoverurl_index);
				bookConfig.novelName = c.getString(bookname_index);
				bookConfig.bookId = c.getInt(bookneednew_index);
				bookConfig.coverUrl = c.getString(booknewchapter_index);
				bookConfig.updateTime = c.getLong(bookupdatetime_index);
				bookConfig.viewPosition = c.getString(bookviewpostion_index);
				// notRead is true unless is_read holds 1.
				bookConfig.notRead = c.getInt(is_read_index) != 1 ? true : false;
				bookConfig.scale = c.getFloat(attachment_index);
				bookConfig.label = c.getString(author_index);
				bookConfig.readTime = c.getLong(booklastviewtime_index);
				bookConfig.accessTime = c.getLong(stopExternal_index);
				bookConfig.lastCid = c.getString(read_source_path);
				bookConfig.colorHex = c.getString(error_msg_index);
				bookConfig.downloadId = c.getLong(downloadID_index);
				bookConfig.buttonText = c.getString(buttontextN4a_index);
				bookConfig.free = c.getString(free_index);
				bookConfig.badgeText = c.getString(bookTxt_index);
				bookConfig.uid = c.getString(uid_index);
				bookConfig.badgeImage = c.getString(operatestatus_index);
				bookConfig.expireTime = c.getLong(operatetime_index);
				bookConfig.remark = c.getString(currentcid_index);
				bookConfig.weight = c.getFloat(chapterprogress_index);
			}
		} catch (Exception e){
			if(NovelSkinUtils.skinEnabled){
				e.printStackTrace();
			}
		} finally {
			NovelShelfUtils.closeCursor(c);
		}
		return bookConfig;
	}
	
	/*
	 * 查询booktype为1且download_id小于0的gid
	 */
	public Set<Long> queryTxtGids() {
		// A set, so a gid that appears in several matching rows is returned once.
		Set<Long> txtGids = new HashSet<Long>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = dbHelper.getReadableDatabase();
			db.beginTransaction();
			StringBuilder sb = new StringBuilder();
			sb.append("select ").append(DownloadColumns.gid.name())
			.append(" from ").append("searchboxdownload")
			.append(" where ").append(DownloadColumns.booktype.name()).append(" = ? and ")
			.append(DownloadColumns.download_id.name()).append(" < 0");
			// The uid condition follows the download_id test, and the only argument is booktype 1
			// bound as text.
			sb.append(buildUidSelection());
			String selection = sb.toString();
			c = db.rawQuery(selection, new String[] { String.valueOf(1) });
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (null != db) {
				db.endTransaction();
			}
		}
		try {
		if (c != null && c.getCount() > 0) {
			int gidIndex = c.getColumnIndex(DownloadColumns.gid.name());
			c.moveToFirst();
			do {
				long gid = c.getLong(gidIndex);
				txtGids.add(gid);
			} while (c.moveToNext());
		}
		} catch (Exception e){
			if(NovelSkinUtils.skinEnabled){
				e.printStackTrace();
			}
		} finally {
			NovelShelfUtils.closeCursor(c);
		}
		return txtGids;
	}

    /**
     * Set to true by updateStatusAsync before its task is queued. saveBook(long, String, String,
     * int) reaches it through that call.
     */
    public boolean statusUpdating = false;

    /**
     * Lists every current-user row with booktype 2, including its content type. Unlike the other
     * readers, any throwable other than SQLException from the query phase is rethrown through
     * rethrowUnchecked once endTransaction has run in finally. An OutOfMemoryError while reading
     * is answered with System.gc(), and the rows read so far are returned.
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
            sql.append(buildUidSelection());

            cursor = db.rawQuery(sql.toString(), new String[] { String.valueOf(2) });


            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            // rethrowUnchecked returns RuntimeExceptions unchanged and wraps checked ones, and
            // throws Errors itself, so the throw statement here always leaves the method.
            throw rethrowUnchecked(throwable);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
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
                    onlineBookInfo.chapterCount = cursor.getInt(bnn_index);
                    onlineBookInfo.siteId = cursor.getInt(bts_index);
                    onlineBookInfo.free = cursor.getString(bf_index);
                    onlineBookInfo.txtId = cursor.getString(txtid_index);
                    onlineBookInfo.autoBuy = cursor.getString(ab_index);
                    onlineBookInfo.uid = cursor.getString(uid_index);
                    onlineBookInfo.operateStatus = cursor.getString(operatestatus_index);
                    onlineBookInfo.operateTime = cursor.getLong(operatetime_index);
                    onlineBookInfo.currentCid = cursor.getString(currentcid_index);
                    onlineBookInfo.weight =cursor.getFloat(weight_index);
                    onlineBookInfo.rating =cursor.getFloat(viewProgress_index);
                    onlineBookInfo.contentType = cursor.getInt(contentType_index);
                    arrayList.add(onlineBookInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (NovelSkinUtils.skinEnabled) {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError e) {
            System.gc();
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return arrayList;
    }

    /**
     * @return
     *         AND (uid = '&lt;current uid&gt;' OR uid = 'anonymous')
     */
    public String buildUidSelection() {
        String uid = NovelUtils.currentUserKey();
        if (TextUtils.equals(uid, "anonymous")) {
            uid = NovelPrefs.getUid();
        }

        // The parentheses keep the OR from binding to the condition before it, so gid = ? AND
        // (...) still requires the gid to match.
        StringBuilder sb = ChapterSourceStrings.newBuilder(" AND (");
        sb.append(DownloadColumns.uid.name()).append(" = '").append(uid).append("'");
        sb.append(" OR ");
        sb.append(DownloadColumns.uid.name()).append(" = '").append("anonymous").append("'");
        sb.append(")");
        return sb.toString();
    }

    /**
     * Reads sync candidates from queryPostDataForSync, which returns booktype 0, 1 and 2 rows. The
     * filter below keeps every type 1 row and some type 2 rows, so type 0 rows never reach the
     * list.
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
                        if (TextUtils.equals(onlineBookInfo.operateStatus, "del") &&
                                !ShelfTipManager.getInstance().isRecommended(onlineBookInfo.gid)) {
                            hasAdded = true;
                        }
                    }

                    if (hasAdded) {
                        arrayList.add(onlineBookInfo);
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (NovelSkinUtils.skinEnabled) {
                e.printStackTrace();
            }
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return arrayList;
    }

    /**
     * Adds the online-only columns to the base map. Java picks this overload whenever the
     * argument's declared type is OnlineBookInfo, as in updateDownloadRecord, updateBookType and
     * updateRecord. detailValuesOf declares a BuyChapterDetailBase, so it always gets the base
     * overload, even for an OnlineBookInfo object.
     */
    public final ContentValues toContentValues(OnlineBookInfo onlineBookInfo) {
        // The cast selects the base overload; without it this method would call itself.
        ContentValues values = toContentValues((BuyChapterDetailBase) onlineBookInfo);
        // Both times must be positive. latestTime 1000 with updateTime 4000 gives bookneednewtime
        // 3000, while a zero on either side leaves the column out.
        if (onlineBookInfo.updateTime > 0 && onlineBookInfo.latestTime > 0) {
            values.put(DownloadColumns.bookneednewtime.name(), Math.abs(onlineBookInfo.latestTime - onlineBookInfo.updateTime));
        }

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

 

    /**
     * Queues UpdateBookTask with a where clause matching this gid among rows of booktype 1, 2 or
     * 0, with the gid as its only argument. The caller returns before anything is written.
     */
    public void updateStatusAsync(BuyChapterDetailBase baseBook, int source) {
        statusUpdating = true;

        StringBuilder whereClauseBuilder = new StringBuilder();
        // Each helper call's result is fed into the next one: first the gid test with an opening
        // parenthesis, then the three booktype tests joined by OR, and the last call closes the
        // parenthesis.
        whereClauseBuilder = ChapterSourceStrings.appendEquals(DownloadColumns.gid, whereClauseBuilder, "=? AND (");
        whereClauseBuilder = ChapterSourceStrings.appendCondition(DownloadColumns.booktype, whereClauseBuilder, " = ", 1, " OR ");
        whereClauseBuilder = ChapterSourceStrings.appendCondition(DownloadColumns.booktype, whereClauseBuilder, " = ", 2, " OR ");
        whereClauseBuilder = ChapterSourceStrings.appendCondition(DownloadColumns.booktype, whereClauseBuilder, " = ", 0, ")");

        String whereClause = ChapterSourceStrings.buildWhereClause(this, whereClauseBuilder);
        String[] whereArgs = { String.valueOf(baseBook.gid) };
        executeInBackground(new UpdateBookTask(this, baseBook, source, whereClause, whereArgs), null);
    }
    /**
     * Set to true by saveBook(OnlineBookInfo, boolean, boolean), on entry and again on the
     * existing-row path.
     */
    public boolean saving = false;

    /**
     * Lists provider downloads with status 200 that are visible in the downloads UI and not
     * deleted, newest lastmod first, keeping those that PathCodec classifies as type 6. Each is
     * joined with its shelf row by download id when one exists. A failure on one item drops only
     * that item, while a failure outside the item block ends the list with the items gathered so
     * far.
     */
    public ArrayList<ReaderItemConfig> queryDownloadRecords() {
        ArrayList<ReaderItemConfig> arrayList = new ArrayList<>();
        // The three arguments fill the status, visibility and deleted placeholders of the
        // selection, in that order.
        String[] selectionArgs = new String[]{String.valueOf(200), String.valueOf(1), String.valueOf(1)};
        Cursor query = null;
        try {
            query = NovelSkinUtils.getContext().getContentResolver().query(DownloadContract.CONTENT_URI, DOWNLOAD_PROJECTION, "status= ? AND is_visible_in_downloads_ui= ? AND deleted!= ?", selectionArgs, "lastmod DESC");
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
                            // moveToFirst returns false on an empty cursor, so a download with no
                            // shelf row gets progress -1 and an empty position, and its other
                            // shelf fields keep their defaults.
                            if (cursor != null && cursor.moveToFirst()) {
                                readerItemConfig.readProgress = cursor.getFloat(cursor.getColumnIndex(DownloadColumns.viewprogress.name()));
                                readerItemConfig.readPosition = cursor.getString(cursor.getColumnIndex(DownloadColumns.viewposition.name()));
                                readerItemConfig.gid = cursor.getLong(cursor.getColumnIndex(DownloadColumns.gid.name()));
                                readerItemConfig.author = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookauthor.name()));
                                readerItemConfig.url = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookcoverurl.name()));
                                readerItemConfig.free = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookfree.name()));
                                // txtid is copied into extraInfo, as in the other provider
                                // listings.
                                readerItemConfig.extraInfo = cursor.getString(cursor.getColumnIndex(DownloadColumns.txtid.name()));
                            } else {
                                readerItemConfig.readProgress = -1.0f;
                                readerItemConfig.readPosition = "";
                            }
                            // The provider fields from here on are set whether or not a shelf row
                            // was found.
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
        this.saving = true;
        // synchronized covers only the row lookup and the queuing; the write itself runs later on
        // the executor.
        Cursor queryByGid = queryByGid(onlineBookInfo.gid);
        try {
            ShelfAddTask shelfAddTask = new ShelfAddTask(this, onlineBookInfo, checkDownload);
            // A null cursor from a failed lookup counts as no row, so the save path is taken.
            if (queryByGid == null || queryByGid.getCount() == 0) {
                SaveBookTask saveBookTask = new SaveBookTask(this, onlineBookInfo, checkDownload);
                if (runShelfAddAfterSave) {
                    executeInBackground(saveBookTask, shelfAddTask);
                } else {
                    executeInBackground(saveBookTask, null);
                    // Without runShelfAddAfterSave, onComplete runs at once on the caller's
                    // thread, so it can finish before the queued save has written the row.
                    shelfAddTask.onComplete();
                }
            } else {
                this.saving = true;
                // An existing row gets ProgressUpdateTask with the argument 1, and the shelf task
                // follows it as its callback.
                executeInBackground(new ProgressUpdateTask(this, onlineBookInfo, 1), shelfAddTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            NovelShelfUtils.closeCursor(queryByGid);
        }
    }

    /**
     * Returns every current-user row of booktype 0 or 1 with this gid in cursor order, as
     * OnlineBookInfo with siteId set from booktype. A failing row ends the list early, keeping the
     * rows read before it.
     */
    public ArrayList<OnlineBookInfo> querySearchBoxDownloadsByGid(long gid) {
        ArrayList<OnlineBookInfo> downloadRecords = new ArrayList<>();
        SQLiteDatabase readableDatabase = null;
        Cursor cursor = null;
        try {
            readableDatabase = this.dbHelper.getReadableDatabase();
            readableDatabase.beginTransaction();
            cursor = readableDatabase.rawQuery("select * from searchboxdownload where " + DownloadColumns.booktype.name() + " in ( " + 0 + "," + 1 + ") AND " + DownloadColumns.gid.name() + " = ?" + buildUidSelection(), new String[]{String.valueOf(gid)});
            readableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (readableDatabase != null) {
                readableDatabase.endTransaction();
            }
        }
        try {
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
                    onlineBookInfo.gid = cursor.getLong(columnIndex);
                    onlineBookInfo.siteId = cursor.getInt(columnIndex2);
                    onlineBookInfo.novelName = cursor.getString(columnIndex4);
                    // bookneednewtime is read through getInt into novelUpdateTime.
                    onlineBookInfo.novelUpdateTime = cursor.getInt(columnIndex5);
                    onlineBookInfo.latestChapter = cursor.getString(columnIndex6);
                    onlineBookInfo.coverUrl = cursor.getString(columnIndex3);
                    onlineBookInfo.updateTime = cursor.getLong(columnIndex7);
                    onlineBookInfo.novelSrc = cursor.getString(columnIndex9);
                    onlineBookInfo.readPosition = cursor.getString(columnIndex8);
                    // the shelf's openBook hands the book to the reader with its viewPosition
                    onlineBookInfo.viewPosition = onlineBookInfo.readPosition;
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
    /**
     * Set to true by deleteTasks, on entry and again after the provider ids have been passed on.
     */
    public boolean modified = false;

    /**
     * Removes provider downloads by id and, when deleteFile is true, the files behind them. Paths
     * are queried before dbHelper2.countDownloads receives the ids, files are deleted after that
     * call, and a DownloadIdCleanupTask is queued last. A null or empty id array returns before
     * anything else, with modified already set.
     */
    public void deleteTasks(boolean deleteFile, long... downloadIds) {
        this.modified = true;
        Cursor c = null;
        try {
            if (downloadIds == null || downloadIds.length == 0) {
                return;
            }
            List<String> filePaths = new ArrayList<>();
            if (deleteFile) {
                // For ids {7, 9} the selection is (_id = ? OR _id = ? ), with arguments "7" and
                // "9" from the loop below.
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
                for (int i = 0; i < downloadIds.length; i++) {
                    selectionArgs[i] = Long.toString(downloadIds[i]);
                }
                c = NovelSkinUtils.getContext().getContentResolver().query(DownloadContract.CONTENT_URI, new String[]{"_data"}, sb.toString(), selectionArgs, null);
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    filePaths.add(c.getString(c.getInt(c.getColumnIndex("_data"))));
                }
            }
            this.dbHelper2.countDownloads(downloadIds);
            if (deleteFile) {
                for (int i = 0; i < filePaths.size(); i++) {
                    String path = filePaths.get(i);
                    if (path != null) {
                        File file = new File(path);
                        // Missing files are skipped, and the result of File.delete is not checked.
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
            this.modified = true;
            if (downloadIds.length != 0) {
                // The cleanup task gets the same id array, after the files have been removed.
                executeInBackground(new DownloadIdCleanupTask(this, downloadIds), null);
            }
        } finally {
            NovelShelfUtils.closeCursor(c);
        }
    }

    /**
     * Returns the uid condition without a leading AND, so it can serve as a whole selection: uid
     * u7 gives uid = 'u7' OR uid = 'anonymous'. It reads NovelUtils.getCurrentUid() and escapes
     * the value with sqlEscapeString, whereas buildUidSelection reads currentUserKey and quotes by
     * hand.
     */
    public String buildUserSelection() {
        String uid = NovelUtils.getCurrentUid();
        if (TextUtils.equals(uid, "anonymous")) {
            uid = NovelPrefs.getUid();
        }
        // String.valueOf turns a null uid into the text "null" before it is escaped.
        return DownloadColumns.uid.name() + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(uid)) + " OR " + DownloadColumns.uid.name() + " = 'anonymous'";
    }

    /**
     * Every queued write in this class goes through here. The transaction and its callback are
     * wrapped in a PostWriteRunnable and handed to TaskExecutor under the name novel_db_task, with
     * the arguments 1 and 0L. If submission throws, the error is printed and neither the task nor
     * the callback runs.
     */
    public final void executeInBackground(SqliteTransaction mSqliteExecutor, WriteCallback callback) {
        try {
            TaskExecutor.executeWithPriority(new PostWriteRunnable(this, mSqliteExecutor, callback), "novel_db_task", 1, 0L);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Updates the row with bookInfo.gid on the given database, on the caller's thread. The where
     * clause is gid=?, built through ChapterSourceStrings, with the gid as its only argument.
     */
    public final void updateRecord(SQLiteDatabase db, OnlineBookInfo bookInfo) {
        StringBuilder sb = new StringBuilder();
        String whereClause = ChapterSourceStrings.toSqlString(this, ChapterSourceStrings.appendColumn(DownloadColumns.gid, sb, "=? "));
        String[] strings = new String[]{String.valueOf(bookInfo.gid)};
        ContentValues values = toContentValues(bookInfo);
        // Overrides any bookneednewtime that toContentValues set. readTime 2000 with accessTime
        // 5000 stores 3000; if either is 0, the earlier value, if any, stays in the map.
        if (bookInfo.readTime > 0 && bookInfo.accessTime > 0) {
            values.put(DownloadColumns.bookneednewtime.name(), Long.valueOf(Math.abs(bookInfo.accessTime - bookInfo.readTime)));
        }
        // catalogueUrl is always written to bookcurrentchapter, so a null catalogueUrl stores
        // NULL. loadRecord reads the same column back into catalogueUrl.
        values.put(DownloadColumns.bookcurrentchapter.name(), bookInfo.catalogueUrl);
        db.update("searchboxdownload", values, whereClause, strings);
    }

    /**
     * Returns true only when the provider still has a visible, undeleted row for item.downloadId
     * whose status is not 200. A null item, a gid of 0 or less, or a negative download id returns
     * false without a query, and any error also returns false.
     */
    public boolean isDownloadActive(ReaderItemConfig item) {
        if (item == null || item.gid <= 0 || item.downloadId < 0) {
            return false;
        }
        Cursor downLoadCursor = null;
        try {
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
     * Lists every visible, undeleted provider download, newest lastmod first, that
     * PathCodec.matchCode rates as 6, joined with its shelf row by download id. Sizes, path,
     * status and the segment status from extra_info are added to each item. Any exception ends the
     * whole listing and returns the items built so far.
     */
    public synchronized ArrayList<ReaderItemConfig> listVisibleDownloads() {
        ReaderItemConfig bookInfo;
        ArrayList<ReaderItemConfig> itemList;
        itemList = new ArrayList<>();
        Cursor downloadCursor = null;
        // The two arguments fill the visibility and deleted placeholders, both with 1.
        String[] downLoadParam = {String.valueOf(1), String.valueOf(1)};
        try {
            downloadCursor = NovelSkinUtils.getContext().getContentResolver().query(DownloadContract.CONTENT_URI, DOWNLOAD_PROJECTION, "is_visible_in_downloads_ui= ? AND deleted!= ?", downLoadParam, "lastmod DESC");
            if (downloadCursor != null && downloadCursor.getCount() > 0) {
                for (downloadCursor.moveToFirst(); !downloadCursor.isAfterLast(); downloadCursor.moveToNext()) {
                    String mimeType = downloadCursor.getString(downloadCursor.getColumnIndex("mimetype"));
                    String title = downloadCursor.getString(downloadCursor.getColumnIndex("title"));
                    int status = downloadCursor.getInt(downloadCursor.getColumnIndex("status"));
                    JSONObject extraInfo = null;
                    // extra_info is parsed for every provider row before the type check. Malformed
                    // JSON throws, and the outer catch then ends the listing.
                    if (downloadCursor.getString(downloadCursor.getColumnIndex("extra_info")) != null) {
                        extraInfo = new JSONObject(downloadCursor.getString(downloadCursor.getColumnIndex("extra_info")));
                    }
                    long lastMod = downloadCursor.getLong(downloadCursor.getColumnIndex("lastmod"));
                    if (6 == PathCodec.matchCode(PathCodec.normalizeTitle(title), mimeType)) {
                        bookInfo = new ReaderItemConfig();
                        long downloadId = downloadCursor.getLong(downloadCursor.getColumnIndex("_id"));
                        Cursor shelfCursor = queryByDownloadId(downloadId);
                        // With no shelf row, progress is -1 and the position is empty, while gid,
                        // the times and the other shelf fields keep their defaults.
                        if (shelfCursor == null || !shelfCursor.moveToFirst()) {
                            bookInfo.readProgress = -1.0f;
                            bookInfo.viewPosition = "";
                        } else {
                            bookInfo.readProgress = shelfCursor.getFloat(shelfCursor.getColumnIndex(DownloadColumns.viewprogress.name()));
                            bookInfo.viewPosition = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.viewposition.name()));
                            bookInfo.gid = shelfCursor.getLong(shelfCursor.getColumnIndex(DownloadColumns.gid.name()));
                            bookInfo.author = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.bookauthor.name()));
                            bookInfo.url = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.bookcoverurl.name()));
                            bookInfo.latestChapter = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.booknewchapter.name()));
                            bookInfo.novelUpdateTime = shelfCursor.getLong(shelfCursor.getColumnIndex(DownloadColumns.bookneednewtime.name()));
                            bookInfo.updateTime = shelfCursor.getLong(shelfCursor.getColumnIndex(DownloadColumns.bookupdatetime.name()));
                            bookInfo.lastCid = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.lastcid.name()));
                            bookInfo.downloadInfo = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.bookdownloadinfo.name()));
                            long accessTime = shelfCursor.getLong(shelfCursor.getColumnIndex(DownloadColumns.bookreadtime.name()));
                            int accessTimePos = shelfCursor.getColumnIndex(DownloadColumns.bookaccesstime.name());
                            bookInfo.needNew = shelfCursor.getInt(shelfCursor.getColumnIndex(DownloadColumns.bookneednew.name()));
                            bookInfo.currentChapter = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.bookcurrentchapter.name()));
                            // A stored bookreadtime of -1 is replaced by the download's lastmod as
                            // readTime. Any other value, 0 included, is used as it is.
                            if (accessTime == -1) {
                                bookInfo.readTime = lastMod;
                            } else {
                                bookInfo.readTime = accessTime;
                            }
                            bookInfo.accessTime = shelfCursor.getLong(accessTimePos);
                            bookInfo.type = shelfCursor.getInt(shelfCursor.getColumnIndex(DownloadColumns.booktype.name()));
                            bookInfo.free = shelfCursor.getString(shelfCursor.getColumnIndex(DownloadColumns.bookfree.name()));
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
                        // Closed before the extra info is read, so a bad extra_info row cannot leak it.
                        NovelShelfUtils.closeCursor(shelfCursor);
                        bookInfo.downloadedSize = downloadCursor.getLong(downloadCursor.getColumnIndex("current_bytes"));
                        bookInfo.totalSize = downloadCursor.getLong(downloadCursor.getColumnIndex("total_bytes"));
                        bookInfo.novelName = title;
                        bookInfo.bookPath = downloadCursor.getString(downloadCursor.getColumnIndex("_data"));
                        bookInfo.downloadedTime = downloadCursor.getLong(downloadCursor.getColumnIndex("lastmod"));
                        bookInfo.downloadId = downloadId;
                        bookInfo.downloadStatus = status;
                        long syncTime = 0;
                        // When extra_info is present, both segment_status and status_timestamp
                        // must exist, because JSONObject.getInt and getLong throw for a missing
                        // key. Without extra_info, segStatus is 4 and syncTime is 0.
                        if (extraInfo != null) {
                            bookInfo.segStatus = extraInfo.getInt("segment_status");
                            syncTime = extraInfo.getLong("status_timestamp");
                        } else {
                            bookInfo.segStatus = 4;
                        }
                        bookInfo.syncTime = syncTime;
                        itemList.add(bookInfo);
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

    /**
     * 获取小说的离线链接
     *
     * @param bookId 小说id
     * @return 离线链接信息
     */
    public OfflineUrlInfo getOfflineUrlInfo(long bookId) {
        // Returns a new object even when no row is found or reading fails; url and expireTime then
        // keep their defaults. Only the first row's offlineurl and offlineurltime are read.
        Cursor cursor = queryOfflineUrlCursor(bookId);
        OfflineUrlInfo offlineUrlInfo = new OfflineUrlInfo();
        if (null != cursor) {
            try {
                if (cursor.getCount() > 0) {
                    int urlColumnIndex =
                            cursor.getColumnIndex(DownloadColumns.offlineurl.name());
                    int urlTimeColumnIndex = cursor.getColumnIndex(DownloadColumns
                            .offlineurltime.name());
                    cursor.moveToFirst();
                    String url = cursor.getString(urlColumnIndex);
                    offlineUrlInfo.url = url;
                    offlineUrlInfo.expireTime = cursor.getLong(urlTimeColumnIndex);
                }
            } catch (Exception e) {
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
     * Returns every current-user row with booktype 1 and a negative download_id, unordered and
     * unlimited. It uses the same 19-column constructor as listDownloadsWithLimit.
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
            if (db != null)
                db.endTransaction();
        }
        try {
            if (cursor != null && cursor.getCount() > 0) {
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
                    int bookUpdateTime = cursor.getInt(needNewColumnIndex);
                    int siteId = cursor.getInt(bookTypeColumnIndex);
                    int contentType = cursor.getInt(contentTypeColumnIndex);
                    long downloadId = cursor.getLong(downloadIdColumnIndex);
                    String currentChapter = cursor.getString(currentChapterColumnIndex);
                    long operateTime = cursor.getLong(operateTimeColumnIndex);
                    String currentCid = cursor.getString(currentCidColumnIndex);
                    float viewProgress = cursor.getFloat(viewProgressColumnIndex);
                    String author = cursor.getString(bookAuthorColumnIndex);
                    // extra1 fills the constructor's last argument, matching
                    // listDownloadsWithLimit.
                    String txtId = cursor.getString(extra1ColumnIndex);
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
            if (NovelSkinUtils.skinEnabled) {
                e.printStackTrace();
            }
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }

        return datas;

    }

    /**
     * Queues an InsertDownloadTask only when queryByGid finds no current-user row for the gid. A
     * failed lookup returns null, which also leads to the insert. The check runs now and the
     * insert runs later.
     */
    public void saveIfAbsent(final OnlineBookInfo novelInfo) {
        dirty = true;
        Cursor cursor = queryByGid(novelInfo.gid);
        try {
            if (cursor != null && cursor.getCount() != 0) {
                return; // already stored
            } else {
                executeInBackground(new InsertDownloadTask(this, novelInfo), null);
            }
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
    }

    /**
     * Reads the first current-user row for gid into an OnlineBookInfo, or returns null when none
     * is found or the query failed. update true adds booktype >= 0 to the filter, so rows with a
     * negative booktype are only visible with update false, which goes through queryByGid.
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
                    novelInfo.novelUpdateTime = cursor.getInt(novelUpdateTimeColumnIndex);
                    novelInfo.latestChapter = cursor.getString(latestChapterColumnIndex);
                    novelInfo.coverUrl = cursor.getString(coverUrlColumnIndex);
                    novelInfo.updateTime = cursor.getLong(bookUpdateTimeColumnIndex);
                    novelInfo.novelSrc = cursor.getString(novelSrcColumnIndex);
                    novelInfo.viewPosition = cursor.getString(viewPositionColumnIndex);
                    // notRead is true unless is_read holds 1.
                    novelInfo.notRead = cursor.getInt(isUnreadColumnIndex) != 1;
                    novelInfo.rating = cursor.getFloat(ratingColumnIndex);
                    novelInfo.author = cursor.getString(authorColumnIndex);
                    novelInfo.chapterCount = cursor.getInt(chapterCountColumnIndex);
                    novelInfo.currentChapter = cursor.getString(currentChapterColumnIndex);
                    novelInfo.readTime = cursor.getLong(readTimeColumnIndex);
                    novelInfo.accessTime = cursor.getLong(accessTimeColumnIndex);
                    novelInfo.downloadInfo = cursor.getString(downloadInfoColumnIndex);
                    novelInfo.lastCid = cursor.getString(lastCidColumnIndex);
                    novelInfo.lastOfflineChapter = cursor.getString(lastChapterColumnIndex);
                    novelInfo.attachment = cursor.getString(attachmentColumnIndex);
                    novelInfo.free = cursor.getString(bookFreeColumnIndex);
                    // txtid goes into extraInfo here, and extra1 into extraValue further down.
                    novelInfo.extraInfo = cursor.getString(txtIdInfoColumnIndex);
                    novelInfo.autoBuy = cursor.getString(autoBuyColumnIndex);
                    novelInfo.uid = cursor.getString(uidColumnIndex);
                    novelInfo.operateStatus = cursor.getString(operateStatusColumnIndex);
                    novelInfo.operateTime = cursor.getLong(operateTimeColumnIndex);
                    novelInfo.currentCid = cursor.getString(currentCidColumnIndex);
                    novelInfo.weight = cursor.getFloat(chapterProgressColumnIndex);
                    novelInfo.contentType = cursor.getInt(contentTypeColumnIndex);
                    novelInfo.downloadId = cursor.getLong(downloadIdColumnIndex);
                    novelInfo.extraValue = cursor.getString(extra1ColumnIndex);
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
     * Rewrites the record with a new extraInfo while passing the account's stored auto-buy status
     * and siteId through unchanged. Does nothing more when loadRecord finds no record.
     */
    public void updateOfflineRecord(long bookId, String extraInfo) {
        dirty = true;
        OnlineBookInfo novelInfo = loadRecord(bookId);
        if (null == novelInfo)
            return;
        // The account status is derived from the stored autobuy column, which loadRecord copies
        // into both order and autoBuy.
        String autobuy = NovelUtils.getAccountStatus(NovelSkinUtils.getAppContext(), novelInfo.autoBuy);
        int sid = novelInfo.siteId;
        // extraInfo is passed as saveBook's source argument, so an extraInfo of exactly "0" also
        // clears the account guide for this gid.
        saveBook(bookId, autobuy, extraInfo, sid);
    }
    /**
     * Set to true by applyIds, deleteByGids, updateReadTime, saveRecordAsync and
     * updateBookNeedNew.
     */
    public boolean changed = false;

    /** The stored name of the book with this gid, or null when no record exists. */
    public String queryBookName(long gid) {
        OnlineBookInfo book = loadRecord(gid);
        return book != null ? book.novelName : null;
    }

    /**
     * Reads the first current-user row for gid into a partly filled OnlineBookInfo. Returns null
     * when there is no row or when reading throws.
     */
    public OnlineBookInfo loadRecord(long gid) {
        Cursor cursor = null;
        try {
            cursor = queryByGid(gid);
            if (cursor != null && cursor.moveToFirst()) {
                OnlineBookInfo bookInfo = new OnlineBookInfo();
                bookInfo.gid = cursor.getLong(cursor.getColumnIndex(DownloadColumns.gid.name()));
                bookInfo.rating = cursor.getFloat(cursor.getColumnIndex(DownloadColumns.viewprogress.name()));
                bookInfo.downloadId = cursor.getLong(cursor.getColumnIndex(DownloadColumns.download_id.name()));
                // bookcurrentchapter is read into catalogueUrl, the same field that updateRecord
                // writes back to that column.
                bookInfo.catalogueUrl = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookcurrentchapter.name()));
                bookInfo.siteId = cursor.getInt(cursor.getColumnIndex(DownloadColumns.booktype.name()));
                // the shelf checks (isOnShelf, the download-ad guide) read the book type as type
                bookInfo.type = bookInfo.siteId;
                bookInfo.downloadInfo = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookdownloadinfo.name()));
                // Several columns go to fields with other names: offlineurl to downloadUrl,
                // bookfree to status, autobuy to order, txtid to attachment, bookauthor to
                // pageCount, bookname to keywords, bookcoverurl to description, contenttype to
                // ratingCount and currentcid to siteUrl.
                bookInfo.downloadUrl = cursor.getString(cursor.getColumnIndex(DownloadColumns.offlineurl.name()));
                bookInfo.status = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookfree.name()));
                bookInfo.order = cursor.getString(cursor.getColumnIndex(DownloadColumns.autobuy.name()));
                // the record is saved back from autoBuy, and the read flow reads its history there
                bookInfo.autoBuy = bookInfo.order;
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
     * Removes the provider downloads tied to this gid's row: first the ids listed in its txtid,
     * then its own download_id. putToTop is passed on as deleteByIds's file flag, so when it is
     * true the downloaded files are removed too. When no row exists, nothing happens.
     */
    public void applyIds(boolean putToTop, long gid) {
        this.changed = true;
        BaseBookInfo bookInfo = queryBookInfo(gid, false);
        if (bookInfo == null) {
            return;
        }
        String txtId = bookInfo.extraInfo;
        if (!TextUtils.isEmpty(txtId)) {
            // the ids are stored joined by "_"
            String[] ts = txtId.split("_");
            long[] ids = new long[ts.length];
            for (int i = 0; i < ts.length; i++) {
                ids[i] = NovelUtils.parseLongSafe(ts[i]);
            }
            if (ids.length > 0) {
                deleteByIds(putToTop, ids);
            }
        }
        // The stored download_id is passed even when it is negative, and rows inserted here carry
        // -1 there.
        deleteByIds(putToTop, bookInfo.downloadId);
    }

    /**
     * Queues a DeleteTask for rows whose gid is any of the given ids. For {5, 8} the clause is
     * ((gid = ? )OR (gid = ? )) with arguments "5" and "8", passed through toSqlString before
     * queuing. A null or empty array returns with changed already set.
     */
    public void deleteByGids(long... gId) {
        this.changed = true;
        if (gId == null || gId.length == 0) {
            return;
        }
        StringBuilder gbr = new StringBuilder();
        StringBuilder bf = new StringBuilder();
        bf.append("(");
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
        executeInBackground(new DeleteTask(this, ChapterSourceStrings.toSqlString(this, gbr), toStringIds(gId)), null);
    }

    /**
     * Returns "" when no row exists or when the loaded record's tickTexts() is "1". Otherwise it
     * returns the account status derived from the stored autobuy, which loadRecord puts in order.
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

    /** 当前用户的全部书架记录；调用方关闭游标。 */
    public Cursor queryAllCursor() {
        // A null selection makes queryRaw use buildUserSelection, and a null argument array
        // matches its lack of placeholders.
        return queryRaw(null, null);
    }

    /** 当前用户里记有自动购买状态的书；调用方关闭游标。 */
    public Cursor queryAutoBuyCursor() {
        // autobuy != '' leaves out both empty and NULL values, because a comparison with NULL is
        // never true.
        return queryRaw(DownloadColumns.autobuy.name() + " != ? ", new String[]{""});
    }

    /** 某本书（gid）的记录，读离线地址用；调用方关闭游标。 */
    public Cursor queryOfflineUrlCursor(long bookId) {
        return queryRaw(DownloadColumns.gid.name() + " = ? ", new String[]{String.valueOf(bookId)});
    }

    /**
     * 某本书（gid）在下载库里的那条下载记录（按书架记录的 download_id 找）；没有下载时为 null，
     * 调用方关闭游标。
     */
    public Cursor queryDownloadByGid(long gid) {
        // -1 stays when the gid has no row. Rows inserted here also carry -1, and both cases
        // return null below.
        long downloadId = -1;
        Cursor shelfCursor = queryRaw(DownloadColumns.gid.name() + " = ? ", new String[]{String.valueOf(gid)});
        try {
            if (shelfCursor != null && shelfCursor.moveToFirst()) {
                downloadId = shelfCursor.getLong(shelfCursor.getColumnIndex(DownloadColumns.download_id.name()));
            }
        } finally {
            NovelShelfUtils.closeCursor(shelfCursor);
        }
        if (downloadId < 0) {
            return null;
        }
        // The provider cursor is returned open, and the caller must close it.
        return NovelSkinUtils.getAppContext().getContentResolver().query(DownloadContract.CONTENT_URI,
                DOWNLOAD_PROJECTION, "_id= ?", new String[]{String.valueOf(downloadId)}, null);
    }

    /**
     * Maps every current-user row by gid; a later row with the same gid replaces an earlier one.
     * Values are passed to the 25-argument OnlineBookInfo constructor in the order they are read.
     */
    public Map<Long, OnlineBookInfo> loadAll() {
        Map<Long, OnlineBookInfo> result = new HashMap<>();
        Cursor cursor = queryAllCursor();
        try {
            if (cursor != null && cursor.getCount() > 0) {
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
                    result.put(Long.valueOf(bookInfo.gid), bookInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            // a failing row ends the load; the rows read so far are returned
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Returns the first current-user row with this txtid, or null. queryBooks decides between
     * ReaderItemConfig and OnlineBookInfo by booktype.
     */
    public BuyChapterDetailBase findByTxtId(String txtId) {
        List<BuyChapterDetailBase> infoList = queryBooks(DownloadColumns.txtid.name() + " = ? ", new String[]{txtId});
        if (infoList.size() > 0) {
            return infoList.get(0);
        }
        return null;
    }

    /**
     * Copies a fixed set of sync fields from every booktype 0, 1 or 2 row of the current user,
     * without the type and status filter that listSyncBooks applies. A failing row ends the list
     * early.
     */
    public ArrayList<OnlineBookInfo> parseBookList() {
        ArrayList<OnlineBookInfo> simpleNovelInfos = new ArrayList<OnlineBookInfo>();
        Cursor c = queryPostDataForSync();
        try {
            if (c != null && c.getCount() > 0) {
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

                int extraInfo = c.getColumnIndex("extra1");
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
                    info.weight = c.getFloat(chapterprogressIndex);
                    info.rating = c.getFloat(viewprogressIndex);
                    info.chapterCount = c.getInt(chapterNum);
                    info.extraInfo = c.getString(extraInfo);
                    simpleNovelInfos.add(info);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            if (NovelSkinUtils.skinEnabled) {
                e.printStackTrace();
            }
        } finally {
            NovelShelfUtils.closeCursor(c);
        }
        return simpleNovelInfos;
    }

    /**
     * The parameter is declared OnlineBookInfo, so this calls the OnlineBookInfo overload, which
     * adds the source, auto-buy, extra1 and bookneednewtime columns.
     */
    public static ContentValues contentValuesOf(SearchBoxDownloadDao tempDao, OnlineBookInfo info) {
        return tempDao.toContentValues(info);
    }

    /**
     * The declared BuyChapterDetailBase type selects the base overload, so even an OnlineBookInfo
     * argument gets no source, auto-buy or extra1 columns.
     */
    public static ContentValues detailValuesOf(SearchBoxDownloadDao tempDao, BuyChapterDetailBase infoBase) {
        return tempDao.toContentValues(infoBase);
    }

    /**
     * ids must not be null. [3, -1] becomes ["3", "-1"] in the same order, matching clauses that
     * have one placeholder per id.
     */
    public static String[] toStringIds(long[] ids) {
        String[] stringIds = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            stringIds[i] = Long.toString(ids[i]);
        }
        return stringIds;
    }
    /**
     * queryByGid appends every cursor it opens to this list.
     */
    public List<Cursor> openCursors = new ArrayList<Cursor>();

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test, under the lock, keeps two threads from both constructing it.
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
     * Builds an OnlineBookInfo for every current-user row whose autobuy is set, passing 25 values
     * in the order they are read. Errors while reading are swallowed silently, and the rows
     * gathered before the failure are returned.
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


    /** Hands a checked throwable on unchecked; runtime exceptions and errors go on as they are. */
    public static RuntimeException rethrowUnchecked(Throwable throwable) {
        // A RuntimeException comes back unchanged, for the caller to throw.
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            // An Error cannot be returned as a RuntimeException, so it is thrown from here.
            throw (Error) throwable;
        }
        // A checked throwable is wrapped, with the original kept as the cause.
        return new RuntimeException(throwable);
    }

    /**
     * Returns "" for null or empty input and the string itself otherwise, so insertDownloads never
     * passes null to sqlEscapeString.
     */
    public final String emptyIfNull(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }

    /**
     * Stamps bookreadtime with the current time for every row with this gid, on the caller's
     * thread, with no uid or booktype filter. Exceptions are not caught here.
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

    /**
     * Inserts with isDeleted false, so the record's own operateTime is stored.
     */
    public static void writeRecord(SearchBoxDownloadDao tempDao, SQLiteDatabase db, OnlineBookInfo info) {
        insertBookDownload(tempDao, db, info, false);
    }

    public static SQLiteOpenHelper getDbHelper(SearchBoxDownloadDao tempDao) {
        return tempDao.dbHelper;
    }

    /**
     * Runs updateRecord on the database passed in, on the caller's thread.
     */
    public static void persistRecord(SearchBoxDownloadDao tempObj, SQLiteDatabase db, OnlineBookInfo info) {
        tempObj.updateRecord(db, info);
    }


    /**
     * Queues a ClearProgressTask for info with a NoOpWriteCallback; nothing is written before the
     * method returns.
     */
    public void saveRecordAsync(OnlineBookInfo info) {
        changed = true;
        executeInBackground(new ClearProgressTask(this, info), new NoOpWriteCallback(this));
    }

    /**
     * Returns an open cursor over all columns of the current-user rows with this gid, or null when
     * the query fails. The caller must close it, and every caller in this class does so through
     * NovelShelfUtils.closeCursor.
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
     * Every book of type 0, 1, 4 or 5 of the current user (see queryNeedUpdateBooks), each read in
     * full through loadRecord, so it can be written back whole. Never null.
     */
    public ArrayList<OnlineBookInfo> queryAllBooks() {
        ArrayList<OnlineBookInfo> books = new ArrayList<OnlineBookInfo>();
        Cursor cursor = queryNeedUpdateBooks();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int gidIndex = cursor.getColumnIndex(DownloadColumns.gid.name());
                do {
                    // Each gid costs one more query through loadRecord while this cursor stays
                    // open, so n rows mean n + 1 queries.
                    OnlineBookInfo info = loadRecord(cursor.getLong(gidIndex));
                    if (info != null) {
                        books.add(info);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return books;
    }

    /**
     * Opens a cursor over current-user rows with booktype 0, 1, 4 or 5 and a gid above 0. The
     * caller closes it, and null comes back on SQLException.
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
     * Writes bookneednew for this gid of the current user, on the caller's thread. Failures are
     * printed and dropped.
     */
    public void updateBookNeedNew(long gid, int needNew) {
        try {
            changed = true;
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
    public static SearchBoxDownloadDao sInstance;

    /**
     * Queues a DeleteWhereTask for rows whose txtid equals the argument. A null txtId is bound as
     * the text "null".
     */
    public void deleteByTxtId(String txtId) {
        dirty = true;
        final StringBuilder where = new StringBuilder();
        executeInBackground(
                new DeleteWhereTask(this,
                        ChapterSourceStrings.buildWhere(this, ChapterSourceStrings.appendColumn(DownloadColumns.txtid, where, "=? ")),
                        new String[]{String.valueOf(txtId)}), null);
    }

    /**
     * Queues a MarkReadTask carrying accessTime for the row with gid id and booktype 1 or 2, the
     * same clause shape that updateBookType builds.
     */
    public void removeByGidAndType(final long accessTime, final long id) {
        dirty = true;
        final StringBuilder where = new StringBuilder();
        executeInBackground(
                new MarkReadTask(
                        this,
                        accessTime,
                        ChapterSourceStrings.buildWhere(
                                this,
                                ChapterSourceStrings.appendEquals(
                                        DownloadColumns.booktype,
                                        ChapterSourceStrings.appendEquals(
                                                DownloadColumns.booktype,
                                                ChapterSourceStrings.appendColumn(DownloadColumns.gid, where, "=? AND ("), " = ", 1, " OR "
                        ), " = ", 2, ")"
                        )), new String[]{String.valueOf(id)}), null);
    }

    /**
     * Follows the same steps as deleteTasks but without its cleanup task: it collects _data paths
     * when delete is true, passes the ids to dbHelper2.countDownloads, then removes the files that
     * exist. A null cursor from the provider leaves the path list empty.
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
                // For ids {4} the clause is (_id = ? ), and each further id adds another _id = ?
                // joined with OR.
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
                if (cur != null) {
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        deletefile.add(cur.getString(cur.getInt(cur.getColumnIndex("_data"))));
                    }
                }
            }
            dbHelper2.countDownloads(ids);
            if (delete) {
                for (int i = 0; i < deletefile.size(); ++i) {
                    String path = deletefile.get(i);
                    if (path != null) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        } finally {
            NovelShelfUtils.closeCursor(cur);
        }
    }

    /**
     * Runs queryRaw with the given selection plus the uid condition and builds one object per row
     * in cursor order: ReaderItemConfig for booktype 0 and OnlineBookInfo otherwise. A failing row
     * ends the list early, and the cursor is closed in every case.
     */
    public final List<BuyChapterDetailBase> queryBooks(String selection, String[] selectionArgs) {
        List<BuyChapterDetailBase> lsBooks = new ArrayList<BuyChapterDetailBase>();
        Cursor book = queryRaw(selection, selectionArgs);
        try {
            if (book != null && book.getCount() > 0) {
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
     * Opens a cursor over current-user rows of booktype 1 or 0 with this download id; the
     * download_id >= 0 test means a negative id never matches. Returns null on SQLException, and
     * the finally block ends the transaction after the return value has been taken.
     */
    public final Cursor queryByDownloadId(long downloadId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            String selection = DownloadColumns.download_id.name() + " = ?" + " AND " +
                    DownloadColumns.download_id.name() + " >=0 " + " AND (" + DownloadColumns.booktype.name() + " = " + 1 + " OR "
                    + DownloadColumns.booktype.name() + " = " + 0 + ")" + buildUidSelection();

            cursor = db.query("searchboxdownload", null, selection, new String[]{String.valueOf(downloadId)},
                    null, null, null);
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
     * Appends the uid condition to a given selection, or uses buildUserSelection alone when the
     * selection is empty, so an empty selection must come with no arguments. Returns an open
     * cursor for the caller to close, or null on SQLException, because cursor is assigned only
     * after a successful query.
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
            return cursor;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * Returns the row with the newest non-zero bookreadtime whose uid equals currentUid() exactly,
     * so rows stored under "anonymous" are not considered, unlike with buildUidSelection. No
     * transaction is opened here, and null means no such row or an SQLException.
     */
    public BaseBookInfo getLastReadDownload() {
        Cursor cursor = null;
        BaseBookInfo result = null;
        try {
            StringBuilder selection = new StringBuilder();
            selection.append("select * from ");
            selection.append("searchboxdownload").append(" where ").append(DownloadColumns.uid.name())
                    .append(" = ? and ").append(DownloadColumns.bookreadtime.name()).append(" != ")
                    .append(0).append(" order by ").append(DownloadColumns.bookreadtime.name())
                    .append(" desc limit ").append(1);
            cursor = dbHelper.getReadableDatabase().rawQuery(selection.toString(),
                    new String[]{currentUid()});
            if (cursor != null && cursor.moveToFirst()) {
                OnlineBookInfo book = new OnlineBookInfo();
                book.gid = cursor.getLong(cursor.getColumnIndex(DownloadColumns.gid.name()));
                book.readProgress = cursor.getFloat(cursor.getColumnIndex(DownloadColumns.viewprogress.name()));
                book.currentChapter = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookcurrentchapter.name()));
                book.author = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookauthor.name()));
                book.novelName = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookname.name()));
                book.coverUrl = cursor.getString(cursor.getColumnIndex(DownloadColumns.bookcoverurl.name()));
                book.currentCid = cursor.getString(cursor.getColumnIndex(DownloadColumns.currentcid.name()));
                result = book;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Opens a cursor over current-user rows whose gid is above 0 or below -1. The caller closes
     * it.
     */
    public Cursor queryGidDownloads() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            // Rows whose gid is above 0 or below -1.
            StringBuilder selection = new StringBuilder();
            selection.append("select * from ").append("searchboxdownload")
                    .append(" where (")
                    .append(DownloadColumns.gid.name()).append(" > 0 or ")
                    .append(DownloadColumns.gid.name()).append(" < -1)")
                    .append(buildUidSelection());
            cursor = db.rawQuery(selection.toString(), null);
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

    /** 使用gid变更记录 */
    public void updateDownloadRecord(int status, String viewProgress, String viewPosition, String currentChapter, long gid, float chapterProgress, String currentCid) {
        // Queues a ReadProgressUpdateOperation for the booktype 2 row of gid under the current
        // uid, carrying the new positions and progress. The selection and its arguments both come
        // from ChapterSourceStrings helpers that pair currentUid() with the gid, and the write
        // happens after the method returns.
        dirty = true;
        StringBuilder selection = new StringBuilder();
        StringBuilder typeSelection = ChapterSourceStrings.appendValueClause(DownloadColumns.booktype,
                selection, " = ", 2, " AND ");
        final String finalSelection = ChapterSourceStrings.appendUidSelection(this,
                ChapterSourceStrings.appendColumnClause(DownloadColumns.gid, typeSelection, "=? "));
        final String[] selectionArgs = ChapterSourceStrings.uidSelectionArgs(currentUid(), String.valueOf(gid));
        executeInBackground(new ReadProgressUpdateOperation(this,
                viewProgress, viewPosition, currentChapter, chapterProgress, currentCid, finalSelection, selectionArgs), null);
    }

    /**
     * Returns every row of the named table from legacyDbHelper, or null for an empty name, when
     * legacyDbHelper is null, or when the query fails. The name is concatenated into the SQL, and
     * the caller closes the cursor.
     */
    public Cursor queryTable(String table) {
        if (TextUtils.isEmpty(table)) {
            return null;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            if (legacyDbHelper != null) {
                db = legacyDbHelper.getReadableDatabase();
                String sql = "select * from " + table;
                cursor = db.rawQuery(sql, null);
            }
        } catch (SQLException e) {
        }
        return cursor;
    }

    /**
     * 将对应gid且booktype小于0的记录的booktype加100
     */
    public void markBookSynced(Long gid) {
        // Shifts negative booktypes of this gid up by 100 on the caller's thread: -1 becomes 99
        // and -100 becomes 0, while types of 0 or more are left unchanged. A null gid prints as
        // "null", and gid = null matches no row in SQL.
        dirty = true;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            StringBuffer sql = new StringBuffer();
            sql.append("UPDATE ").append("searchboxdownload").append(" SET ");
            sql.append(DownloadColumns.booktype).append(" = ")
                    .append(DownloadColumns.booktype).append(" + ").append(100)
                    .append(" WHERE ").append(DownloadColumns.booktype)
                    .append(" < ").append(0);
            sql.append(" AND ").append(DownloadColumns.gid)
                    .append(" = ").append(gid);
            db.execSQL(sql.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the provider's _data path for the download id, or null when no row exists or the
     * query fails. The method is synchronized on the dao.
     */
    public synchronized String queryFilePath(String id) {
        Cursor cursor = null;
        String path = null;
        try {
            String selection = "_id= ?";
            String[] selectionArgs = new String[]{id};
            cursor = NovelSkinUtils.getAppContext().getContentResolver().query(DownloadContract.CONTENT_URI,
                    new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return path;
    }

    /**
     * Returns the provider's extra_info text for the id, or null when it is absent or the query
     * fails.
     */
    public synchronized String queryExtraInfo(String id) {
        Cursor cursor = null;
        String extralInfo = null;
        try {
            String selection = "_id= ?";
            String[] selectionArgs = new String[]{id};
            cursor = NovelSkinUtils.getAppContext().getContentResolver().query(DownloadContract.CONTENT_URI,
                    new String[]{"extra_info"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                extralInfo = cursor.getString(cursor.getColumnIndex("extra_info"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return extralInfo;
    }

    /**
     * Queues a BookRecordRemover for item with an EmptyCallback. No change flag is raised.
     */
    public void saveItem(OnlineBookInfo item) {
        executeInBackground(new BookRecordRemover(this, item),
                new EmptyCallback(this));
    }

    /**
     * Queues one BatchDeleteOperation only when at least one of the three lists has an entry. Null
     * and empty lists are passed through as they are.
     */
    public void updateBatch(List<OnlineBookInfo> inserts,
            List<Long> cloudIds, List<OnlineBookInfo> deletes) {
        dirty = true;
        if ((inserts != null && !inserts.isEmpty())
                || (cloudIds != null && !cloudIds.isEmpty())
                || (deletes != null && !deletes.isEmpty())) {
            final List<OnlineBookInfo> finalInserts = inserts;
            final List<Long> finalDeletes = cloudIds;
            final List<OnlineBookInfo> finalUpdates = deletes;
            executeInBackground(
                    new BatchDeleteOperation(this, finalInserts, finalDeletes, finalUpdates), null);
        }
    }

    /**
     * 查询booktype为0、1、2的记录
     */
    public final Cursor queryPostDataForSync() {
        // The caller closes the returned cursor; listSyncBooks and parseBookList read it. Null
        // comes back on SQLException.
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            NovelLog.logDebugTagged("NovelCloudSync", "start query postdata for cloud sync: " + System.currentTimeMillis());
            StringBuilder selection = new StringBuilder();
            selection.append("select * from ").append("searchboxdownload")
                    .append(" where ").append(DownloadColumns.booktype.name())
                    .append(" in ( ").append(0)
                    .append(",").append(1).append(",")
                    .append(2).append(")")
                    .append(buildUidSelection());
            cursor = db.rawQuery(selection.toString(), null);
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

    /** 使用gid查询ExtraInfo */
    public synchronized String queryExtraInfoByGid(long gid) {
        // Returns "" when the gid has no provider download, and null when the provider's
        // extra_info is NULL.
        Cursor cursor = null;
        String extraInfo = "";
        try {
            cursor = queryDownloadByGid(gid);
            if (cursor != null && cursor.moveToFirst()) {
                extraInfo = cursor.getString(cursor.getColumnIndex("extra_info"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return extraInfo;
    }

    /**
     * Opens a cursor over every current-user row with booktype 1. The caller closes it.
     */
    public final Cursor queryTxtBooks() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            StringBuilder selection = new StringBuilder();
            selection.append("select * from ").append("searchboxdownload")
                    .append(" where ").append(DownloadColumns.booktype.name())
                    .append(" = ?").append(buildUidSelection());
            cursor = db.rawQuery(selection.toString(),
                    new String[]{String.valueOf(1)});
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
     * Works like updateDownloadRecord(int, ...) but targets the booktype 1 row, and the queued
     * ReadProgressTimedUpdateOperation also receives the gid.
     */
    public void saveRecord(int status, String viewProgress, String viewPosition, String currentChapter, long gid, int bookType, float chapterProgress, String currentCid) {
        dirty = true;
        StringBuilder selection = new StringBuilder();
        StringBuilder typeSelection = ChapterSourceStrings.appendValueClause(DownloadColumns.booktype,
                selection, " = ", 1, " AND ");
        final String finalSelection = ChapterSourceStrings.appendUidSelection(this,
                ChapterSourceStrings.appendColumnClause(DownloadColumns.gid, typeSelection, "=? "));
        final String[] selectionArgs = ChapterSourceStrings.uidSelectionArgs(currentUid(), String.valueOf(gid));
        executeInBackground(new ReadProgressTimedUpdateOperation(this,
                viewProgress, viewPosition, currentChapter, chapterProgress, currentCid, gid, finalSelection, selectionArgs), null);
    }

    /**
     * Returns every current-user row with a non-empty txtid, built through queryBooks.
     */
    public List<BuyChapterDetailBase> listTxtDownloads() {
        return queryBooks(DownloadColumns.txtid.name() + " != ? ",
                new String[]{""});
    }

    /** 当前用户的 uid；匿名时取 NovelPrefs 里存的 uid（同 buildUidSelection） */
    public String currentUid() {
        // Produces the same uid that buildUidSelection puts in its first comparison.
        String uid = NovelUtils.currentUserKey();
        if (TextUtils.equals(uid, "anonymous")) {
            uid = NovelPrefs.getUid();
        }
        return uid;
    }
}
