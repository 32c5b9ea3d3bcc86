/*
 * Exposes one SQLite table named notification through a content provider whose authority is the
 * prefix plus the host app's package name. onCreate opens a single writable database, which all
 * later insert, delete, update and query calls share. It also resets the table to one fixed row.
 * Every URI is resolved to the notification table, and writes notify observers of the URI that was
 * passed in.
 */
package com.hz.wzsdk.common.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 本地公共provider
 *
 */
public class WzCommonProvider extends ContentProvider {
    public static final String AUTHORITY_PREFIX = "com.wz.common.provider.";
    public static final int NOTIFICATION_CODE = 1;
    private UriMatcher uriMatcher;

    private Context context;
    private DbHelper dbHelper = null;
    private SQLiteDatabase database = null;

    /**
     * The switch has no cases, so the matched code is ignored and any URI, even one the matcher
     * does not know, resolves to the notification table.
     */
    private String getTableName(Uri uri) {
        // 判断uri
        switch (uriMatcher.match(uri)) {
        }
        return "notification";
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // 1.获得表名
        String tableName = getTableName(uri);
        // 2.操作
        // 此处返回0 表示没有数据被改变
        int count = 0;
        // Returns the number of rows removed; observers are notified below only when at least one
        // row went away, so a delete that matches nothing stays silent.
        count = database.delete(tableName, selection, selectionArgs);
        // 3、将该操作通知给其他观察者
        if (count > 0)
            getContext().getContentResolver().notifyChange(uri, null);

        // 4、返回受影响的行。
        return count;
    }

    /**
     * Unlike delete and update, observers are notified even when SQLiteDatabase.insert fails and
     * returns -1, and the passed URI is returned as-is rather than one carrying the new row id.
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // 1.获得表名
        String tableName = getTableName(uri);
        // 2.操作
        database.insert(tableName, null, values);
        // 3、将该操作通知给其他观察者
        context.getContentResolver().notifyChange(uri, null);
        // 4、返回uri
        return uri;
    }

    @Override
    public boolean onCreate() {
        /*
         * 拿到sqLite对象 从DbHelper中拿
         */
        context = getContext();
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Appending the package name to the prefix gives each host app its own authority, e.g.
        // prefix plus com.example.app.
        uriMatcher.addURI(AUTHORITY_PREFIX + context.getPackageName(), "notification", NOTIFICATION_CODE);
        dbHelper = new DbHelper(context);
        database = dbHelper.getWritableDatabase();

        // Runs on every provider creation, so rows from an earlier process are dropped and the
        // table restarts with exactly one row of four values whose first is 1.
        database.execSQL("delete from notification");
        database.execSQL("insert into notification values(1, '', '', 0)");
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // 1.获得表名
        String tableName = getTableName(uri);
        // No notification URI is set on the returned cursor, so it is not refreshed by the
        // notifyChange calls in the write methods.
        Cursor query = database.query(tableName, projection, selection, selectionArgs, null, null, sortOrder, null);

        return query;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // 1.获得表名
        String tableName = getTableName(uri);
        // 2.操作
        int count = 0;
        count = database.update(tableName, values, selection, selectionArgs);
        // 3、将该操作通知给其他观察者
        if (count > 0)
            getContext().getContentResolver().notifyChange(uri, null);

        // 4、返回受影响的行
        return count;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }
}
