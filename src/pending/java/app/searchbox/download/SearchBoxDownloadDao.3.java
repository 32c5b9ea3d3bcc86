package app.searchbox.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.download.provider.DownloadColumns;
import app.download.provider.DownloadManager2;
import app.novel.reader.NovelUtils;
import ad.feed.model.OnlineBookInfo;
import ad.feed.model.ReaderItemConfig;
import app.reader.core.model.book.ShelfBookInfo;
import app.novel.reader2.NovelLog;
import lib.common.text.concat.ConcatHelper;
import app.novel.jsbridge.NovelSkinUtils;
import app.model.book.BaseBookInfo;
import app.novel.shelf.NovelShelfUtils;

// Stores search-box download records in SQLite: inserting and updating book rows,
// marking rows as deleted and queuing those writes.
public class SearchBoxDownloadDao  {

	public static SearchBoxDownloadDao instance;
	public DownloadManager2 dbHelper2;
	public boolean dirty = false;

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
			// Stores the gap between latest and update times, never negative: latestTime 5000 and
			// updateTime 3000 give 2000, as do 3000 and 5000.
			values.put(DownloadColumns.bookneednewtime.name(), Math.abs(download.latestTime - download.updateTime));
			values.put(DownloadColumns.bookupdatetime.name(), download.updateTime);
			values.put(DownloadColumns.booksrc.name(), download.novelSrc);
			values.put(DownloadColumns.bookreadtime.name(), download.readTime);
			values.put(DownloadColumns.bookaccesstime.name(), download.accessTime);
			values.put(DownloadColumns.booktype.name(), 1);
			values.put(DownloadColumns.contenttype.name(), download.contentType);
			values.put(DownloadColumns.viewprogress.name(), download.rating);
			values.put(DownloadColumns.viewposition.name(), download.viewPosition);
			values.put(DownloadColumns.bookdownloadinfo.name(), download.downloadInfo);
			values.put(DownloadColumns.download_id.name(), -1);
			// bookfree is written only for non-empty tick text, so otherwise the column keeps its
			// table default.
			if (!TextUtils.isEmpty(download.tickTexts())) {
				values.put(DownloadColumns.bookfree.name(), download.tickTexts());
			}
			values.put(DownloadColumns.txtid.name(), download.txtId);
			String uid = NovelUtils.getUserId();
			values.put(DownloadColumns.uid.name(), uid);

			values.put(DownloadColumns.operatestatus.name(), "add");
			// A row re-inserted after deletion takes the current time, so its add is newer than
			// the earlier delete; otherwise the book's own operate time is kept.
			if (!isDeleted) {
				values.put(DownloadColumns.operatetime.name(), download.operateTime);
			} else {
				values.put(DownloadColumns.operatetime.name(), System.currentTimeMillis());
			}
			values.put(DownloadColumns.currentcid.name(), download.currentCid);
			values.put(DownloadColumns.chapterprogress.name(), download.rating);
			values.put(DownloadColumns.bookneednew.name(), download.chapterCount);
			values.put("extra1", download.extraValue);
			// A failed insert only prints its stack trace and is not reported to the caller, but
			// dirty has already been set.
			db.insertOrThrow("searchboxdownload",null,values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one "download_id = ?" term per id, joined by OR. With size 2 the result is
	 * "((download_id = ? )OR (download_id = ? ))", so callers must bind exactly size arguments.
	 * Size 0 gives "()".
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
		if (NovelSkinUtils.skinEnabled) {
			Log.d("NovelSqlOperator", ConcatHelper.newBuilder("getWhereClauseForIds ").append(sb.toString()).toString());
		}
		return sb.toString();
	}

	public static void updateBookType(SearchBoxDownloadDao helper, SQLiteDatabase db, OnlineBookInfo download, int updateCond) {
		helper.dirty = true;
		// gid = ? AND (booktype = 1 OR booktype = 2)
		StringBuilder builder = new StringBuilder();
		StringBuilder where = ConcatHelper.appendName(DownloadColumns.gid, builder, "=? AND (");
		DownloadColumns booktype = DownloadColumns.booktype;
		String selectionClause = ConcatHelper.buildWhereClause(helper,
				ConcatHelper.appendNameValue(booktype,
						ConcatHelper.appendNameValue(booktype, where, " = ", 1, " OR "), " = ", 2, ")"));
		long gid = download.gid;
		String[] selectionArgs = new String[] { String.valueOf(gid) };
		ContentValues values = helper.toContentValues(download);
		// An updateCond of -1 leaves booktype as it is.
		if (updateCond != -1) {
			values.put(booktype.name(), updateCond);
		}
		values.put(DownloadColumns.contenttype.name(), download.contentType);
		// An empty downloadInfo does not overwrite the stored value.
		if (!TextUtils.isEmpty(download.downloadInfo)) {
			values.put(DownloadColumns.bookdownloadinfo.name(), download.downloadInfo);
		}
		values.put(DownloadColumns.uid.name(), NovelUtils.getUserId());
		values.put(DownloadColumns.operatestatus.name(), "add");
		// Marks the row as a fresh add at the current time, whatever status it had before.
		values.put(DownloadColumns.operatetime.name(), System.currentTimeMillis());
		NovelLog.logDebugTagged("NovelCloudSync", "add novel(onlineNT to online): " + System.currentTimeMillis());
		// Only rows for this gid whose booktype is 1 or 2 are updated. The single argument binds
		// the gid.
		db.update("searchboxdownload",values,selectionClause,selectionArgs);
	}

	public void markBooksDeleted(
			List<Long> broadcast, boolean flag, boolean hasSyncNovel) {
		// dirty is set even when the list is null or empty and nothing else happens.
		this.dirty = true;
		if (broadcast == null || broadcast.size() == 0) {
			return;
		}
		final List<BaseBookInfo> books = new ArrayList<BaseBookInfo>();
		final Map<Long, BaseBookInfo> novelMap = new HashMap<Long, BaseBookInfo>();
		Cursor c = queryBooks(null, new String[0]);
		try {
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
	// Rows with booktype 0 become ReaderItemConfig and every other type becomes OnlineBookInfo.
	// Only the second reads booksrc and bookcurrentchapter.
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
// If two rows share a gid, the later row replaces the earlier one in the map.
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
// Gids with no stored row are skipped here, but the full list still goes to IdListTask below.
for (Long gid : broadcast) {
BaseBookInfo book = (ShelfBookInfo) novelMap.get(gid);
if (book != null) {
	// Books are changed in memory only. The background task receives them through the callback.
	book.operateStatus = "del";
	book.operateTime = System.currentTimeMillis();
	books.add(book);
}
}
TipAlertCheckTask cb = new TipAlertCheckTask(this, flag, books);
executeInBackground(new IdListTask(this, broadcast, hasSyncNovel), cb);
	}

	public void addBookAsync(final OnlineBookInfo book) {
		dirty = true;
		this.dirty = true;
		// The write runs in the background with no callback, so the caller cannot tell when it has
		// finished.
		WriteTask op = new BookRecordWriter(this, book, 1);
		executeInBackground(op, null);
	}

}
