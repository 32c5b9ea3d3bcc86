package app.novel.core.service.record;

import android.database.Cursor;

/**
 * 书架上的一本书（searchboxdownload 表的一行）：书 id、所属用户、书名、作者、封面和自动购买设置（"1" 开，"0" 关）。
 */
public class ShelfRecord {
    public String gid;
    public String uid;
    public String bookName;
    public String bookAuthor;
    public String coverUrl;
    public String autoBuy;

    /** 从游标当前行读出一条记录；表里没有的列保持 null */
    public static ShelfRecord fromCursor(Cursor cursor) {
        ShelfRecord record = new ShelfRecord();
        record.gid = column(cursor, "gid");
        record.uid = column(cursor, "uid");
        record.bookName = column(cursor, "bookname");
        record.bookAuthor = column(cursor, "bookauthor");
        record.coverUrl = column(cursor, "bookcoverurl");
        record.autoBuy = column(cursor, "autobuy");
        return record;
    }

    private static String column(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        return index < 0 ? null : cursor.getString(index);
    }
}
