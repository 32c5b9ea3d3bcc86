/*
 * Opens and versions the SQLite database that holds a books table keyed by gid and uid. A lazily
 * built, double-checked singleton hands out one helper. Creating the database builds the full
 * table in one step, while upgrades walk from the old version toward the new one and add columns
 * one at a time. The readable and writable getters catch any failure to open. They then delete the
 * database file under a fixed name, found through the shared static context, and retry once, so
 * the framework can create a fresh file through onCreate.
 */
package app.novel.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.concurrent.Executor;

public final class NovelDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Passes a null cursor factory, so queries use the framework's default cursors.
     */
    public NovelDatabaseHelper(Context context, String name, int version, Executor executor) {
        super(context, name, null, version);
    }

    /**
     * Volatile so that a thread reading outside the lock sees a fully constructed helper once the
     * reference is non-null.
     */
    public static volatile NovelDatabaseHelper mInstance;

    /**
     * Only the first successful call's context, name and version take effect; later calls return
     * that same instance and disregard their arguments.
     */
    public static NovelDatabaseHelper getInstance(Context context, String name,
                                                  int version, Executor executor) {
        if (mInstance == null) {
            synchronized (NovelDatabaseHelper.class) {
                if (mInstance == null) {
                    mInstance = new NovelDatabaseHelper(context, name, version, executor);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createBooksTable(db);
    }


    /**
     * Column name and type are concatenated without escaping, so only fixed identifiers belong
     * here; buildAddColumnSql("flow_duration", "TEXT") yields "ALTER TABLE books ADD flow_duration
     * TEXT".
     */
    public final String buildAddColumnSql(String columnName, String type) {
        return new StringBuffer().append("ALTER TABLE ").append("books")
                .append(" ADD ").append(columnName).append(" ").append(type).toString();
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.getPath();
    }

    /**
     * Returns null when the first open fails and the file cannot be deleted; if the retry after
     * deletion also fails, that exception propagates to the caller.
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = null;
        try {
            db = super.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            // Requires AppContextHolder.appContext to be set already, otherwise this throws
            // NullPointerException from inside the catch block.
            String path = AppContextHolder.appContext.getDatabasePath("SearchBox_Novel.db").getPath();
            File dbFile = new File(path);
            if (dbFile.delete()) {
                db = super.getReadableDatabase();
            }
        }
        return db;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Same recovery as the readable getter: delete the file at the fixed name, retry once, and
        // return null if deletion fails.
        SQLiteDatabase db = null;
        try {
            db = super.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            String path = AppContextHolder.appContext.getDatabasePath("SearchBox_Novel.db").getPath();
            File dbFile = new File(path);
            if (dbFile.delete()) {
                db = super.getWritableDatabase();
            }
        }
        return db;
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    /**
     * The composite primary key lets one book (gid) appear once per user, with uid defaulting to
     * 'anonymous'. The table already includes flow_duration and currentcid, so a fresh install
     * needs no upgrade steps.
     */
    public final void createBooksTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append("books").append("( ")
                .append("gid").append(" TEXT,")
                .append("uid").append(" TEXT NOT NULL DEFAULT 'anonymous',")
                .append("download_id").append(" INTEGER NOT NULL DEFAULT -1,")
                .append("is_read").append(" INTEGER NOT NULL DEFAULT 1,")
                .append("viewposition").append(" TEXT,")
                .append("booktype").append(" TEXT NOT NULL DEFAULT '1',")
                .append("bookauthor").append(" TEXT,")
                .append("bookname").append(" TEXT,")
                .append("bookcoverurl").append(" TEXT,")
                .append("booknewchapter").append(" TEXT,")
                .append("bookupdatetime").append(" LONG,")
                .append("bookneednewtime").append(" LONG NOT NULL DEFAULT -1,")
                .append("booksrc").append(" TEXT,")
                .append("bookdownloadinfo").append(" TEXT,")
                .append("bookneednew").append(" INTEGER NOT NULL DEFAULT 0,")
                .append("bookreadtime").append(" LONG NOT NULL DEFAULT -1,")
                .append("bookcurrentchapter").append(" TEXT,")
                .append("currentcid").append(" TEXT,")
                .append("attachment").append(" TEXT,")
                .append("lastcid").append(" TEXT,")
                .append("lastchapter").append(" TEXT,")
                .append("offlineurl").append(" TEXT,")
                .append("offlineurltime").append(" LONG NOT NULL DEFAULT -1,")
                .append("bookfree").append(" TEXT NOT NULL DEFAULT '1',")
                .append("autobuy").append(" TEXT NOT NULL DEFAULT '0',")
                .append("extra").append(" TEXT,")
                .append("viewprogress").append(" FLOAT DEFAULT -1,")
                .append("contenttype").append(" INTEGER NOT NULL DEFAULT 1,")
                .append("bookaccesstime").append(" LONG NOT NULL DEFAULT 0,")
                .append("flow_duration").append(" TEXT,")
                .append(" PRIMARY KEY(").append("gid").append(",").append("uid").append("));");

        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Applies the step for each version from oldVersion up to newVersion - 1. For example,
        // upgrading from 1 to 4 runs case 1, which adds flow_duration, then case 2, which adds
        // currentcid, then case 3. Case 3 tries to add currentcid again, and the duplicate-column
        // SQLException is swallowed.
        int version = oldVersion;
        while (version < newVersion) {
            switch (version) {
                case 0:
                    createBooksTable(db);
                    break;
                case 1:
                    try {
                        // The catch lets the step pass when the column already exists, for example
                        // in a table created with it.
                        db.execSQL(buildAddColumnSql("flow_duration", "TEXT"));
                    } catch (SQLException e) {
                        // ignored
                    }
                    break;
                case 2:
                case 3:
                    try {
                        db.execSQL(buildAddColumnSql("currentcid", "TEXT"));
                    } catch (SQLException e) {
                        // ignored
                    }
                    break;
            }

            version++;
        }
    }
}
