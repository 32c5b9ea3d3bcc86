/*
 * Finds the most recently read book among stored book records and describes it as a JSON object.
 * queryBookRecords maps cursor rows from the download store to OnlineBookInfo objects, and
 * loadReadableBooks filters them further. buildLastReadJson then sorts what is left with
 * readTimeComparator and writes out the first book. LastReadSaver stores each result in
 * cachedLastReadJson and clears loadPending.
 */
package app.bookshelf;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.download.provider.DownloadColumns;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.shelf3.ShelfTipManager;
import ad.feed.model.OnlineBookInfo;
import app.model.book.BaseBookInfo;
import app.novel.shelf.NovelShelfUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LastReadLoader {
    /**
     * Starts true and is set false by LastReadSaver.run once a build finishes, whether or not it
     * produced JSON.
     */
    public static boolean loadPending = true;
    /**
     * Result of the latest LastReadSaver build; null when that build returned null.
     */
    public static JSONObject cachedLastReadJson;
    
    public static Comparator<OnlineBookInfo> readTimeComparator
        = new ReadTimeComparator();
    
    /**
     * Returns null when the store yields no records at all, but an empty list when records exist
     * and none pass the filter; buildLastReadJson treats both as errorCode "1".
     */
    public static List<OnlineBookInfo> loadReadableBooks(Context context) {
        List<OnlineBookInfo> bookInfos = LastReadLoader.queryBookRecords();
        List<OnlineBookInfo> readBooks = new ArrayList<OnlineBookInfo>();
        if (bookInfos.size() == 0) {
            return null;
        }
        for (int i = 0; i < bookInfos.size(); i++) {
            OnlineBookInfo bookInfo = bookInfos.get(i);
            // Keeps a record only if its type is 1, BaseBookInfo.isOutOfRange rejects its gid, and
            // ShelfTipManager does not mark it as recommended.
            if (bookInfo.type == 1
                    && !BaseBookInfo.isOutOfRange(bookInfo.gid)
                    && !ShelfTipManager.getInstance().isRecommended(bookInfo.gid)) {
                readBooks.add(bookInfo);
            }
        }
        return readBooks;
    }
    
    /**
     * Returns JSON with errorCode "0" and the top book's fields, errorCode "1" when nothing
     * qualifies, or null when the top book has contentType 3 or a JSONException occurs.
     */
    public static JSONObject buildLastReadJson(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            List<OnlineBookInfo> readableBooks = loadReadableBooks(context);
            if(null == readableBooks || readableBooks.size() == 0) {
                jsonObject.put("errorCode", "1");
            } else {
                // Puts the book with the latest max(readTime, operateTime) at index 0;
                // Collections.sort is stable, so ties keep the cursor's row order.
                Collections.sort(readableBooks, readTimeComparator);
                OnlineBookInfo bookInfo = readableBooks.get(0);
                //contentType 为 3 时不返回结果
                if(null != bookInfo && bookInfo.contentType == 3) {
                    return null;
                }
                if(null != bookInfo) {
                    jsonObject.put("errorCode", "0");
                    jsonObject.put("gid", String.valueOf(bookInfo.gid));
                    jsonObject.put("bookReadTime", bookInfo.readTime);
                    // Negative progress is reported as 0, for example -1.0 becomes 0.0, while zero
                    // and positive values pass unchanged.
                    jsonObject.put("viewProgress", !(bookInfo.readProgress < 0) ? bookInfo.readProgress : 0f);
                    jsonObject.put("bookUpdateTime", bookInfo.updateTime);
                    jsonObject.put("contentType", bookInfo.contentType);
                    jsonObject.put("title", bookInfo.novelName);
                } else {
                    jsonObject.put("errorCode", "1");
                }
            }
        } catch (JSONException e) {
            // A null result makes LastReadSaver skip the broadcast, just as in the contentType 3
            // case.
            jsonObject = null;
            e.printStackTrace();
        }
        return jsonObject;
    }
    
    /**
     * Maps only rows with an empty txtid and booktype 1 to OnlineBookInfo; the returned list is
     * created up front, so it is empty rather than null when there are no rows or the query fails.
     */
    public static List queryBookRecords() {
        Cursor cursor = null;
        List<OnlineBookInfo> readBooks = new ArrayList<OnlineBookInfo>();
        try {
            SearchBoxDownloadDao downloadDao = SearchBoxDownloadDao.getInstance();
            cursor = downloadDao.queryNeedUpdateBooks();
            if (null != cursor && cursor.getCount() > 0) {
                int gidIndex = cursor.getColumnIndex(DownloadColumns.gid.name());
                int txtIdIndex = cursor.getColumnIndex(DownloadColumns.txtid.name());
                int bookNameIndex = cursor.getColumnIndex(DownloadColumns.bookname.name());
                int coverUrlIndex = cursor
                        .getColumnIndex(DownloadColumns.bookcoverurl.name());
                int authorIndex = cursor.getColumnIndex(DownloadColumns.bookauthor.name());
                int contenttypeIndex = cursor.getColumnIndex(DownloadColumns.contenttype.name());
                
                int accessTimeIndex = cursor.getColumnIndex(DownloadColumns.bookaccesstime
                        .name());
                int readTimeIndex = cursor.getColumnIndex(DownloadColumns.bookreadtime.name());
                
                int bookTypeIndex = cursor.getColumnIndex(DownloadColumns.booktype.name());
                
                int operateTimeIndex = cursor.getColumnIndex(DownloadColumns.operatetime.name());
                
                int viewProgressIndex = cursor.getColumnIndex(DownloadColumns.viewprogress.name());
                
                int updateTimeIndex = cursor.getColumnIndex(DownloadColumns.bookupdatetime
                        .name());
                
                int downloadIdIndex = cursor.getColumnIndex(DownloadColumns.download_id.name());
                
                // The count check above guarantees at least one row, so moving to it first lets
                // the do-while body read a valid row on its first pass.
                cursor.moveToFirst();
                do {
                    String txtId = cursor.getString(txtIdIndex);
                    int type = cursor.getInt(bookTypeIndex);
                    //只保留 txtid 为空且 booktype 为 1 的记录
                    if(TextUtils.isEmpty(txtId) && type == 1) {
                        OnlineBookInfo onlineBook = new OnlineBookInfo();
                        onlineBook.gid = cursor.getLong(gidIndex);
                        onlineBook.extraInfo = txtId;
                        onlineBook.novelName = cursor.getString(bookNameIndex);

                        onlineBook.coverUrl = cursor.getString(coverUrlIndex);
                        onlineBook.author = cursor.getString(authorIndex);
                        onlineBook.contentType = cursor.getInt(contenttypeIndex);
                        onlineBook.accessTime = cursor.getLong(accessTimeIndex);
                        onlineBook.readTime = cursor.getLong(readTimeIndex);
                        
                        onlineBook.type = cursor.getInt(bookTypeIndex);
                        onlineBook.operateTime = cursor.getLong(operateTimeIndex);
                        onlineBook.readProgress = cursor.getFloat(viewProgressIndex);
                        onlineBook.updateTime = cursor.getLong(updateTimeIndex);
                        
                        onlineBook.downloadId = cursor.getLong(downloadIdIndex);
                        
                        readBooks.add(onlineBook);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Runs on every path, so the cursor is released even after an exception while reading
            // rows.
            NovelShelfUtils.closeCursor(cursor);
        }
        return readBooks;
    }
    
}
