package app.searchbox.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import app.download.provider.DownloadColumns;
import app.download.provider.DownloadManager2;
import app.novel.reader.NovelUtils;
import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.ReaderItemConfig;
import java.util.HashSet;
import java.util.Set;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;

public class SearchBoxDownloadDao {

	public SQLiteOpenHelper dbHelper;
	public DownloadManager2 dbHelper2;

	/**
	 * Builds a partial row. Fields still at their unset values (empty strings, zero or negative
	 * numbers, -1 for needNew, -1.0f for chapterProgress, null or negative readProgress) are left
	 * out, so an update with these values keeps those stored columns.
	 */
	public final ContentValues toContentValues(BuyChapterDetailBase detail)
	{
		ContentValues values = new ContentValues();
		if (!TextUtils.isEmpty(detail.author))
			values.put(DownloadColumns.bookauthor.name(), detail.author);
		if (detail.type > 0)
			values.put(DownloadColumns.booktype.name(), detail.type);
		if (!TextUtils.isEmpty(detail.latestChapter))
			values.put(DownloadColumns.booknewchapter.name(), detail.latestChapter);
		if (!TextUtils.isEmpty(detail.novelName))
			values.put(DownloadColumns.bookname.name(), detail.novelName);
		if (!TextUtils.isEmpty(detail.url))
			values.put(DownloadColumns.bookcoverurl.name(), detail.url);
		if (detail.readTime > 0)
			values.put(DownloadColumns.bookreadtime.name(), detail.readTime);
		if (detail.accessTime > 0)
			values.put(DownloadColumns.bookaccesstime.name(), detail.accessTime);
		if (detail.gId > 0)
			values.put(DownloadColumns.gid.name(), detail.gId);
		// Here 0 is a real value and only -1 means unset. This differs from type, where 0 is
		// skipped.
		if (detail.needNew != -1)
			values.put(DownloadColumns.bookneednew.name(), detail.needNew);
		if (detail.updateTime > 0)
			values.put(DownloadColumns.bookupdatetime.name(), detail.updateTime);
		if (!TextUtils.isEmpty(detail.lastCid))
			values.put(DownloadColumns.lastcid.name(), detail.lastCid);
		if (!TextUtils.isEmpty(detail.downloadInfo))
			values.put(DownloadColumns.bookdownloadinfo.name(), detail.downloadInfo);
		if (!TextUtils.isEmpty(detail.lastChapter))
			values.put(DownloadColumns.lastchapter.name(), detail.lastChapter);
		if (!TextUtils.isEmpty(detail.viewPosition))
			values.put(DownloadColumns.viewposition.name(), detail.viewPosition);
		// Both null and negative progress count as no progress.
		if (null != detail.readProgress && detail.readProgress >= 0) {
			values.put(DownloadColumns.viewprogress.name(), detail.readProgress);
		}
		if (!TextUtils.isEmpty(detail.getFree()))
			values.put(DownloadColumns.bookfree.name(), detail.getFree());
		// The uid is always written, from the current user, so the result is never empty even when
		// every other field is unset.
		values.put(DownloadColumns.uid.name(), NovelUtils.getCurrentUid());
		if (!TextUtils.isEmpty(detail.operateStatus))
			values.put(DownloadColumns.operatestatus.name(), detail.operateStatus);
		if (detail.operateTime > 0) {
			values.put(DownloadColumns.operatetime.name(), detail.operateTime);
		}
		if (!TextUtils.isEmpty(detail.currentCid)) {
			values.put(DownloadColumns.currentcid.name(), detail.currentCid);
		}
		// This is an exact float comparison against the -1.0f sentinel. Any other value is
		// written, including other negatives.
		if (detail.chapterProgress != -1.0f) {
			values.put(DownloadColumns.chapterprogress.name(), detail.chapterProgress);
		}
		if(!TextUtils.isEmpty(detail.getCurrentChapter())){
			values.put(DownloadColumns.bookcurrentchapter.name(), detail.getCurrentChapter());
		}
		return values;
	}

	/**
	 * Finds the current user's row for gid whose booktype is 0, or whose booktype is 1 with
	 * download_id >= 0. It never returns null. With no match or on error, the result is a fresh
	 * ReaderItemConfig with default fields.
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
			// The parentheses keep the booktype OR grouped, so whatever buildUidSelection appends
			// applies to both branches and not only to the booktype 1 branch.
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
		// The result is created after the query block so the method returns an object even when
		// the query failed and c is null.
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
				// Only the first row is read if several rows match.
				c.moveToFirst();
				bookConfig.startTime = c.getLong(gid_index);
				bookConfig.sortOrder = c.getInt(booktype_index);
				bookConfig.subtitle = c.getString(bookcoverurl_index);
				bookConfig.bookName = c.getString(bookname_index);
				bookConfig.bookId = c.getInt(bookneednew_index);
				bookConfig.coverUrl = c.getString(booknewchapter_index);
				bookConfig.updateTime = c.getLong(bookupdatetime_index);
				bookConfig.viewPosition = c.getString(bookviewpostion_index);
				bookConfig.notRead = c.getInt(is_read_index) != 1 ? true : false;
				bookConfig.scale = c.getFloat(attachment_index);
				bookConfig.label = c.getString(author_index);
				bookConfig.readTime = c.getLong(booklastviewtime_index);
				bookConfig.accessTime = c.getLong(stopExternal_index);
				bookConfig.lastCid = c.getString(read_source_path);
				bookConfig.colorHex = c.getString(error_msg_index);
				bookConfig.downloadId = c.getLong(downloadID_index);
				bookConfig.buttonText = c.getString(buttontextN4a_index);
				bookConfig.bookFree = c.getString(free_index);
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
			// A do-while is used because getCount() > 0 and moveToFirst() guarantee at least one
			// row.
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
	
}
