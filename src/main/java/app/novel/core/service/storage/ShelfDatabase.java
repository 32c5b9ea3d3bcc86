package app.novel.core.service.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.hz.wzsdk.common.utils.WZParameterUtils;

import app.db.control.Defaults;
import app.db.control.NovelDbHelper;
import app.novel.core.service.record.ShelfRecord;

/**
 * 书架的本地存储：SearchBoxNovel.db 的 searchboxdownload 表（与 SearchBoxDownloadDao 同一张表），
 * 每本书按书 id（gid）一行，属于当前用户或未登录（anonymous）。
 */
public class ShelfDatabase {

    public static final String DB_NAME = "SearchBoxNovel.db";
    private static final String SELECTION = "gid=? AND (uid=? OR uid='anonymous')";

    private final NovelDbHelper helper;

    public ShelfDatabase(Context context) {
        helper = NovelDbHelper.getInstance(context, DB_NAME, Defaults.DB_CONFIG);
    }

    private static String[] args(long gid) {
        String uid = WZParameterUtils.getUId();
        return new String[]{String.valueOf(gid), TextUtils.isEmpty(uid) ? "anonymous" : uid};
    }

    /** 书架上这本书的记录，不在书架上时为 null */
    public ShelfRecord query(long gid) {
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query(NovelDbHelper.TABLE_DOWNLOAD, null, SELECTION, args(gid),
                    null, null, null);
            return cursor != null && cursor.moveToFirst() ? ShelfRecord.fromCursor(cursor) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** 记下书架上这本书的自动购买设置（"1" 开，"0" 关）；不在书架上的书不记 */
    public void setAutoBuyInfo(long gid, String autoBuy) {
        try {
            ContentValues values = new ContentValues();
            values.put("autobuy", autoBuy);
            helper.getWritableDatabase().update(NovelDbHelper.TABLE_DOWNLOAD, values, SELECTION, args(gid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 这本书的自动购买设置；不在书架上时为空串 */
    public String getAutoBuyInfo(long gid) {
        ShelfRecord record = query(gid);
        return record == null || record.autoBuy == null ? "" : record.autoBuy;
    }
}
