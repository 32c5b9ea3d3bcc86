/*
 * Builds one row for the searchboxdownload table from an OnlineBookInfo and inserts it with the
 * database it is given. The constructor keeps only the book and does not store the dao argument.
 * Failures are printed and swallowed, so doInTransaction reports true whether or not the insert
 * succeeded.
 */
package app.searchbox.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import ad.feed.model.OnlineBookInfo;
import app.download.provider.DownloadColumns;
import app.novel.reader.util.NovelUtils;

public class BookInsertOperation extends SqliteTransaction {

    public final OnlineBookInfo bookInfo;

    public BookInsertOperation(SearchBoxDownloadDao searchBoxDownloadDao, OnlineBookInfo onlineBookInfo) {
        bookInfo = onlineBookInfo;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            values.put(DownloadColumns.bookauthor.name(), bookInfo.author);
            values.put(DownloadColumns.booknewchapter.name(), bookInfo.latestChapter);
            values.put(DownloadColumns.bookname.name(), bookInfo.novelName);
            values.put(DownloadColumns.bookcoverurl.name(), bookInfo.coverUrl);
            values.put(DownloadColumns.gid.name(), bookInfo.gid);
            // The absolute gap between the two times is stored, so their order does not matter:
            // 5000 and 3000 give 2000 either way round.
            values.put(DownloadColumns.bookneednewtime.name(), Math.abs(bookInfo.latestTime - bookInfo.updateTime));
            values.put(DownloadColumns.bookupdatetime.name(), bookInfo.updateTime);
            values.put(DownloadColumns.booksrc.name(), bookInfo.novelSrc);
            values.put(DownloadColumns.bookreadtime.name(), bookInfo.readTime);
            values.put(DownloadColumns.bookaccesstime.name(), bookInfo.accessTime);
            values.put(DownloadColumns.booktype.name(), bookInfo.siteId);
            values.put(DownloadColumns.viewprogress.name(), bookInfo.rating);
            values.put(DownloadColumns.bookdownloadinfo.name(), bookInfo.downloadInfo);
            values.put(DownloadColumns.download_id.name(), -1);
            values.put(DownloadColumns.bookfree.name(), bookInfo.isFree());
            values.put(DownloadColumns.txtid.name(), bookInfo.txtId);
            // The owning uid is read from NovelUtils at insert time, not taken from bookInfo.
            values.put(DownloadColumns.uid.name(), NovelUtils.getUid());
            // Every row this class inserts is tagged with the operation status "add" and
            // bookInfo.operateTime.
            values.put(DownloadColumns.operatestatus.name(), "add");
            values.put(DownloadColumns.operatetime.name(), bookInfo.operateTime);
            values.put(DownloadColumns.currentcid.name(), bookInfo.currentCid);
            values.put(DownloadColumns.chapterprogress.name(), bookInfo.rating);
            // db.insert signals failure through its return value rather than by throwing, and that
            // value is not checked here.
            db.insert("searchboxdownload", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
