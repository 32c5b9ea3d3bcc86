package com.hz.wzsdk.common.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind WzCommonProvider: one table "notification" holding the single row of the
 * resident notification (id, title, content, and an int state), which the provider resets to
 * (1, '', '', 0) on start.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "wz_common_provider.db";
    private static final int DB_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS notification ("
                + "id INTEGER PRIMARY KEY, "
                + "title TEXT, "
                + "content TEXT, "
                + "state INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS notification");
        onCreate(db);
    }
}
