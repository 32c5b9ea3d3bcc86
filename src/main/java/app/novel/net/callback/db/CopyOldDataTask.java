package app.novel.net.callback.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * 把旧 SDK 数据库里的书（books 表）迁到新库 dbInstance 的 books 表。
 * 只拷两边都有的列；新库已有的 (gid, uid) 行保留不动。
 */
public class CopyOldDataTask implements Runnable {

    public final NovelDbControl control;
    public final SQLiteDatabase oldDb;

    public CopyOldDataTask(NovelDbControl control, SQLiteDatabase oldDb) {
        this.control = control;
        this.oldDb = oldDb;
    }

    @Override
    public void run() {
        if (control == null || control.dbInstance == null || oldDb == null || !oldDb.isOpen()) {
            return;
        }
        SQLiteDatabase newDb = control.dbInstance.getWritableDatabase();
        if (newDb == null) {
            return;
        }
        Set<String> newColumns = columnsOf(newDb);
        if (newColumns.isEmpty() || columnsOf(oldDb).isEmpty()) {
            return;
        }
        Cursor cursor = null;
        newDb.beginTransaction();
        try {
            cursor = oldDb.query("books", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String name = cursor.getColumnName(i);
                    if (!newColumns.contains(name) || cursor.isNull(i)) {
                        continue;
                    }
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            values.put(name, cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            values.put(name, cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            values.put(name, cursor.getBlob(i));
                            break;
                        default:
                            values.put(name, cursor.getString(i));
                            break;
                    }
                }
                if (values.size() > 0) {
                    newDb.insertWithOnConflict("books", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
            newDb.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("NovelDbConrol", "copySDKOldDataToNewDB", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            newDb.endTransaction();
        }
    }

    /** books 表的列名；库里没有这张表时为空 */
    private static Set<String> columnsOf(SQLiteDatabase db) {
        Set<String> columns = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(books)", null);
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } catch (Exception e) {
            Log.e("NovelDbConrol", "table_info", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }
}
