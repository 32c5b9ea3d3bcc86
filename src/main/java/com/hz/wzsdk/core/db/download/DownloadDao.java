package com.hz.wzsdk.core.db.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Synchronous access to the download_app table. Callers on the main thread should keep to single
 * lookups; AppDatabase offers the asynchronous put and update.
 */
public class DownloadDao {

    public static final String TABLE = "download_app";

    static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "packageName TEXT PRIMARY KEY NOT NULL, "
            + "appid INTEGER, "
            + "appName TEXT, "
            + "appIcon TEXT, "
            + "appDownUrl TEXT, "
            + "versionCode INTEGER, "
            + "appType INTEGER, "
            + "appPath TEXT, "
            + "fileId INTEGER, "
            + "soFarBytes INTEGER, "
            + "totalBytes INTEGER, "
            + "currentTime INTEGER)";

    private final SQLiteOpenHelper helper;

    public DownloadDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    /**
     * @return the record for the package, or null when there is none or the name is null
     */
    public DownloadApp queryByPackageName(String packageName) {
        if (packageName == null) {
            return null;
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor cursor = db.query(TABLE, null, "packageName = ?", new String[]{packageName},
                null, null, null, "1")) {
            if (cursor.moveToFirst()) {
                return fromCursor(cursor);
            }
        }
        return null;
    }

    /**
     * Inserts the record, replacing one with the same package name.
     */
    public void put(DownloadApp app) {
        if (app == null || app.getPackageName() == null) {
            return;
        }
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(app),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Updates the record with the same package name; inserts it when there is none yet.
     */
    public void update(DownloadApp app) {
        if (app == null || app.getPackageName() == null) {
            return;
        }
        int rows = helper.getWritableDatabase().update(TABLE, toValues(app), "packageName = ?",
                new String[]{app.getPackageName()});
        if (rows == 0) {
            put(app);
        }
    }

    private static ContentValues toValues(DownloadApp app) {
        ContentValues values = new ContentValues();
        values.put("packageName", app.getPackageName());
        values.put("appid", app.getAppid());
        values.put("appName", app.getAppName());
        values.put("appIcon", app.getAppIcon());
        values.put("appDownUrl", app.getAppDownUrl());
        values.put("versionCode", app.getVersionCode());
        values.put("appType", app.getAppType());
        values.put("appPath", app.getAppPath());
        values.put("fileId", app.getFileId());
        values.put("soFarBytes", app.getSoFarBytes());
        values.put("totalBytes", app.getTotalBytes());
        values.put("currentTime", app.getCurrentTime());
        return values;
    }

    private static DownloadApp fromCursor(Cursor c) {
        DownloadApp app = new DownloadApp();
        app.setPackageName(c.getString(c.getColumnIndexOrThrow("packageName")));
        app.setAppid(c.getInt(c.getColumnIndexOrThrow("appid")));
        app.setAppName(c.getString(c.getColumnIndexOrThrow("appName")));
        app.setAppIcon(c.getString(c.getColumnIndexOrThrow("appIcon")));
        app.setAppDownUrl(c.getString(c.getColumnIndexOrThrow("appDownUrl")));
        app.setVersionCode(c.getInt(c.getColumnIndexOrThrow("versionCode")));
        app.setAppType(c.getInt(c.getColumnIndexOrThrow("appType")));
        app.setAppPath(c.getString(c.getColumnIndexOrThrow("appPath")));
        app.setFileId(c.getInt(c.getColumnIndexOrThrow("fileId")));
        app.setSoFarBytes(c.getLong(c.getColumnIndexOrThrow("soFarBytes")));
        app.setTotalBytes(c.getLong(c.getColumnIndexOrThrow("totalBytes")));
        app.setCurrentTime(c.getLong(c.getColumnIndexOrThrow("currentTime")));
        return app;
    }
}
