package app.db.control;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

import app.download.provider.DownloadColumns;

/**
 * 书架数据库 SearchBoxNovel.db：searchboxdownload 表（书架上的书，列取自 DownloadColumns，另有 extra1）
 * new_tip_alert 表（书架红点提示的键与时间）和 novelshelfgroup 表（书架分组，列取自 ShelfGroup）。全应用共用一个实例。
 */
public final class NovelDbHelper extends SQLiteOpenHelper {

    public static final String TABLE_DOWNLOAD = "searchboxdownload";
    public static final String TABLE_TIP_ALERT = "new_tip_alert";
    /** 书架分组（ShelfGroup 的行） */
    public static final String TABLE_SHELF_GROUP = "novelshelfgroup";

    private static volatile NovelDbHelper instance;

    private NovelDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /** 只有第一次调用的参数生效，之后返回同一个实例 */
    public static NovelDbHelper getInstance(Context context, String name, int version) {
        if (instance == null) {
            synchronized (NovelDbHelper.class) {
                if (instance == null) {
                    instance = new NovelDbHelper(context.getApplicationContext(), name, version);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(buildDownloadTableSql());
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TIP_ALERT + " (new_tip_alert_key TEXT PRIMARY KEY,"
                + " new_tip_alert_stamp LONG NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SHELF_GROUP + " (group_id TEXT, uid TEXT,"
                + " gid_list TEXT, group_name TEXT, group_desc TEXT, create_time LONG, edit_time LONG)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + TABLE_DOWNLOAD + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        } finally {
            cursor.close();
        }
        for (DownloadColumns column : DownloadColumns.values()) {
            if (!existing.contains(column.name())) {
                db.execSQL("ALTER TABLE " + TABLE_DOWNLOAD + " ADD COLUMN " + column.name() + ' ' + columnType(column));
            }
        }
    }

    /** 列的类型：数值列按数值存，其余为文本；_id 为自增主键 */
    static String columnType(DownloadColumns column) {
        switch (column) {
            case _id:
                return "INTEGER PRIMARY KEY AUTOINCREMENT";
            case download_id:
            case gid:
            case bookupdatetime:
            case bookneednewtime:
            case bookreadtime:
            case bookaccesstime:
            case offlineurltime:
            case operatetime:
                return "LONG";
            case is_read:
            case booktype:
            case contenttype:
            case bookneednew:
                return "INTEGER";
            case viewprogress:
                return "FLOAT";
            case bookfree:
                return "TEXT DEFAULT '1'";
            case autobuy:
                return "TEXT DEFAULT '0'";
            default:
                return "TEXT";
        }
    }

    static String buildDownloadTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(TABLE_DOWNLOAD).append(" (");
        for (DownloadColumns column : DownloadColumns.values()) {
            sql.append(column.name()).append(' ').append(columnType(column)).append(',');
        }
        return sql.append("extra1 TEXT)").toString();
    }
}
