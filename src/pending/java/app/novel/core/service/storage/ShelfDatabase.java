package app.novel.core.service.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.hz.wzsdk.common.utils.WZParameterUtils;

import app.novel.core.service.record.ShelfRecord;
import app.novel.db.NovelDatabaseHelper;

/**
 * 书架的本地存储：NovelDatabaseHelper 的 books 表，每本书每个用户一行（未登录记在 anonymous 下）。
 */
public class ShelfDatabase {

    public static final String DB_NAME = "novel_shelf.db";
    public static final int DB_VERSION = 4;

    private final NovelDatabaseHelper helper;

    public ShelfDatabase(Context context) {
        helper = NovelDatabaseHelper.getInstance(context, DB_NAME, DB_VERSION, null);
    }

    private static String currentUid() {
        String uid = WZParameterUtils.getUId();
        return TextUtils.isEmpty(uid) ? "anonymous" : uid;
    }

    /** 当前用户书架上这本书的记录，没有时为 null */
    public ShelfRecord query(long gid) {
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query("books", null, "gid=? AND uid=?",
                    new String[]{String.valueOf(gid), currentUid()}, null, null, null);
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

    /** 记下这本书的自动购买设置；书还不在表里时新加一行 */
    public void setAutoBuyInfo(long gid, String autoBuy) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("autobuy", autoBuy);
            String[] args = new String[]{String.valueOf(gid), currentUid()};
            if (db.update("books", values, "gid=? AND uid=?", args) == 0) {
                values.put("gid", args[0]);
                values.put("uid", args[1]);
                db.insert("books", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 这本书的自动购买设置；没有记录时为空串 */
    public String getAutoBuyInfo(long gid) {
        ShelfRecord record = query(gid);
        return record == null || record.autoBuy == null ? "" : record.autoBuy;
    }
}
