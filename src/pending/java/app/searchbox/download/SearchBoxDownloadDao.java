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
import app.searchbox.ListContainer;
import app.util.StringHelper;
import java.util.ArrayList;
import java.util.List;

public class SearchBoxDownloadDao {
    public static SearchBoxDownloadDao instance;
    public static final String[] DOWNLOAD_PROJECTION = {"_id", "title", "mimetype", "total_bytes", "status", "current_bytes", "lastmod", "_data", "extra_info"};
    public List<Cursor> cursors = new ArrayList<>();
    public boolean updated = false;
    public SQLiteOpenHelper legacyDbHelper;
    public SQLiteOpenHelper dbHelper;
    public DownloadManager2 dbHelper2;

    public SearchBoxDownloadDao() {
        NovelWebBridge webBridge = NovelSkinUtils.getWebBridge();
        Context context = NovelSkinUtils.getContext();
        ListContainer listContainer = webBridge.listContainer;
        // Attach runs only when a list container exists.
        if (listContainer != null) {
            ((NovelContextHandler) listContainer).attach(context);
        }
        this.legacyDbHelper = null;
        this.dbHelper = NovelDbHelper.getInstance(NovelSkinUtils.getContext(), "SearchBoxNovel.db", Defaults.DB_CONFIG);
        Context appContext = NovelSkinUtils.getContext();
        ContentResolver contentRes = appContext.getApplicationContext().getContentResolver();
        this.dbHelper2 = new DownloadManager2(contentRes, appContext.getPackageName());
    }

    /**
     * Builds one parenthesized group per id, joined by OR, each also requiring booktype = 1. For
     * size 2: "((download_id = ?  AND booktype = 1)OR (download_id = ?  AND booktype = 1))". The
     * caller must bind exactly size arguments. Size 0 yields just "()".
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
        if (NovelSkinUtils.DEBUG) {
            Log.d("NovelSqlOperator", StringHelper.newBuilder("getWhereClauseForIds ").append(whereClause.toString()).toString());
        }
        return whereClause.toString();
    }

    /**
     * Updates every searchboxdownload row whose gid matches info.gid. Any exception is printed and
     * swallowed, so the caller gets no failure signal.
     */
    public static void updateDownloadRecord(SearchBoxDownloadDao dao, SQLiteDatabase db, OnlineBookInfo info, int booktype) {
        // Set before the update runs, so it stays true even if the update throws.
        dao.updated = true;
        StringBuilder sb = new StringBuilder();
        String where = StringHelper.toWhereClause(dao, StringHelper.appendColumn(DownloadColumns.gid, sb, "=?"));
        String[] whereArgs = {String.valueOf(info.gid)};
        try {
            ContentValues values = dao.toContentValues(info);
            // -1 means keep the stored booktype.
            if (booktype != -1) {
                values.put(DownloadColumns.booktype.name(), Integer.valueOf(booktype));
            }
            // Empty downloadInfo and zero updateTime are skipped, keeping the stored values
            // instead of blanking them.
            if (!TextUtils.isEmpty(info.downloadInfo)) {
                values.put(DownloadColumns.bookdownloadinfo.name(), info.downloadInfo);
            }
            if (info.updateTime != 0L) {
                values.put(DownloadColumns.bookupdatetime.name(), Long.valueOf(info.updateTime));
            }
            // contenttype and operatestatus are written on every call.
            values.put(DownloadColumns.contenttype.name(), Integer.valueOf(info.contentType));
            values.put(DownloadColumns.operatestatus.name(), "add");
            db.update("searchboxdownload", values, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
