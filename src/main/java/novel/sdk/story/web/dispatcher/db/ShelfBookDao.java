package novel.sdk.story.web.dispatcher.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.hz.wzsdk.common.utils.WZParameterUtils;

import app.db.control.Defaults;
import app.db.control.NovelDbHelper;
import app.novel.core.service.storage.ShelfDatabase;
import app.reader.bridge.AppRuntime;
import novel.sdk.story.reader.model.ShelfBook;

/**
 * 前端页面读写书架上的书：SearchBoxNovel.db 的 searchboxdownload 表（与 ShelfDatabase 同一张表），
 * 每本书按书 id（gid）一行，属于当前用户或未登录（anonymous）。
 */
public class ShelfBookDao {

    private static final String SELECTION = "gid=? AND (uid=? OR uid='anonymous')";
    private static volatile ShelfBookDao instance;

    public static ShelfBookDao getInstance() {
        if (instance == null) {
            synchronized (ShelfBookDao.class) {
                if (instance == null) {
                    instance = new ShelfBookDao();
                }
            }
        }
        return instance;
    }

    private static String uid() {
        String uid = WZParameterUtils.getUId();
        return TextUtils.isEmpty(uid) ? "anonymous" : uid;
    }

    private static String[] args(long bookId) {
        return new String[]{String.valueOf(bookId), uid()};
    }

    private SQLiteDatabase database() {
        return NovelDbHelper.getInstance(AppRuntime.getAppContext(), ShelfDatabase.DB_NAME, Defaults.DB_CONFIG)
                .getWritableDatabase();
    }

    /** 书架上的这本书，不在书架上时为 null */
    public ShelfBook queryBook(long bookId) {
        if (bookId <= 0L) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = database().query(NovelDbHelper.TABLE_DOWNLOAD, null, SELECTION, args(bookId), null, null, null);
            return cursor != null && cursor.moveToFirst() ? fromCursor(cursor) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** 把书加到当前用户的书架上 */
    public void insertBook(ShelfBook book) {
        if (book == null || book.bookId <= 0L) {
            return;
        }
        try {
            ContentValues values = toValues(book);
            values.put("gid", String.valueOf(book.bookId));
            values.put("uid", uid());
            values.put("is_read", book.readState);
            values.put("operatetime", System.currentTimeMillis());
            database().insert(NovelDbHelper.TABLE_DOWNLOAD, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 这本书的阅读状态回到未读（0） */
    public void resetReadState(long bookId) {
        if (bookId <= 0L) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("is_read", 0);
            database().update(NovelDbHelper.TABLE_DOWNLOAD, values, SELECTION, args(bookId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 写回书里设了值的字段；排序 0 表示排到书架最前（操作时间记为现在） */
    public void updateBook(ShelfBook book) {
        if (book == null || book.bookId <= 0L) {
            return;
        }
        try {
            ContentValues values = toValues(book);
            if (book.shelfOrder == 0) {
                values.put("operatetime", System.currentTimeMillis());
            }
            database().update(NovelDbHelper.TABLE_DOWNLOAD, values, SELECTION, args(book.bookId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ContentValues toValues(ShelfBook book) {
        ContentValues values = new ContentValues();
        putIfSet(values, "bookname", book.name);
        putIfSet(values, "bookauthor", book.author);
        putIfSet(values, "bookcoverurl", book.cover);
        putIfSet(values, "lastchapter", book.lastChapterName);
        putIfSet(values, "bookcurrentchapter", book.lastReadUrl);
        putIfSet(values, "bookfree", book.free);
        putIfSet(values, "attachment", book.hijackData);
        if (book.bookType != 0) {
            values.put("booktype", book.bookType);
        }
        if (book.readState != 0) {
            values.put("is_read", book.readState);
        }
        return values;
    }

    private static void putIfSet(ContentValues values, String column, String value) {
        if (value != null) {
            values.put(column, value);
        }
    }

    private static ShelfBook fromCursor(Cursor cursor) {
        ShelfBook book = new ShelfBook();
        String gid = string(cursor, "gid");
        book.bookId = TextUtils.isDigitsOnly(gid == null ? "" : gid) && !TextUtils.isEmpty(gid) ? Long.parseLong(gid) : 0L;
        book.gid = book.bookId;
        book.name = book.novelName = string(cursor, "bookname");
        book.author = string(cursor, "bookauthor");
        book.cover = string(cursor, "bookcoverurl");
        book.lastChapterName = string(cursor, "lastchapter");
        book.lastReadUrl = book.currentChapter = string(cursor, "bookcurrentchapter");
        String position = string(cursor, "viewposition");
        book.readPosition = position == null ? "" : position;
        book.free = string(cursor, "bookfree");
        book.hijackData = book.attachment = string(cursor, "attachment");
        String type = string(cursor, "booktype");
        book.bookType = TextUtils.isEmpty(type) || !TextUtils.isDigitsOnly(type) ? 0 : Integer.parseInt(type);
        String readTime = string(cursor, "bookreadtime");
        book.lastReadTime = book.readTime = TextUtils.isEmpty(readTime) || !TextUtils.isDigitsOnly(readTime) ? 0L : Long.parseLong(readTime);
        String read = string(cursor, "is_read");
        book.readState = TextUtils.isEmpty(read) || !TextUtils.isDigitsOnly(read) ? 0 : Integer.parseInt(read);
        return book;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }
}
