/*
 * Stores tip alert keys with their stamps in the new_tip_alert table and mirrors them in an
 * in-memory map. One process-wide instance is created lazily with a single-thread executor, so
 * inserts and stale-row deletes queued through NotifyTask run one at a time in queue order.
 * Lookups run on the caller's thread: they fill the map from the table when it is empty and then
 * answer from the map. Each lookup also queues a delete of rows and map entries older than thirty
 * days.
 */
package app.searchbox.download;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.db.control.DatabaseHolder;
import app.db.control.Defaults;
import app.db.control.NotifyTask;
import app.db.control.NovelDbHelper;
import app.novel.shelf.NovelShelfUtils;

public class NewTipAlertDatabase extends DatabaseHolder {

    public static volatile NewTipAlertDatabase sInstance;
    public static final boolean DEBUG = app.novel.jsbridge.NovelSkinUtils.skinEnabled;
    // Synchronized: the caller's thread reads it while queryExecutor writes and prunes it.
    public Map<String, Long> tipAlertCache = Collections.synchronizedMap(new ArrayMap<String, Long>());


    /**
     * Synchronized on the class, so concurrent first calls create only one instance and one
     * executor.
     */
    public static synchronized NewTipAlertDatabase getInstance() {
        if (sInstance == null) {
            NovelDbHelper dbHelper = NovelDbHelper.getInstance(app.novel.jsbridge.NovelSkinUtils.getAppContext(), "SearchBoxNovel.db", Defaults.defaultValue);
            sInstance = new NewTipAlertDatabase(Executors.newSingleThreadExecutor(Executors.defaultThreadFactory()), dbHelper);
        }
        return sInstance;
    }

    public NewTipAlertDatabase(Executor executor, SQLiteOpenHelper helper) {
        super(app.novel.jsbridge.NovelSkinUtils.getAppContext(), executor, helper);
    }

    public static Map<String, Long> getCache(NewTipAlertDatabase database) {
        return database.tipAlertCache;
    }

    public void insertTipAlert(String key) {
        if (TextUtils.isEmpty(key)) {
            if (DEBUG) {
                Log.e("NewTipAlertControl", "the key to insert is empty");
            }
            return;
        }
        // The write runs later on queryExecutor, and this method returns immediately.
        queryExecutor.execute(new NotifyTask(this, new NewTipAlertWriter(this, key), null));
    }

    /**
     * 由paramString判断是否存在tipAlert
     */
    public boolean hasTipAlert(String key) {

        if (TextUtils.isEmpty(key)) {
            return false;
        }

        boolean flag = false;
        String[] lookupKeys = new String[1];
        lookupKeys[0] = key;
        Set<String> keys = this.loadTipAlerts().keySet();
        // The array holds only key, so this checks that one key.
        for (int j = 0; j < lookupKeys.length; j++) {
            if (keys.contains(lookupKeys[j])) {
                flag = true;
                break;
            }
        }

        // drop entries older than 30 days in the background
        long delta = 1000L * 60 * 60 * 24 * 30;
        long cutoff = System.currentTimeMillis() - delta;
        // The same cutoff is passed as text, for the SQL comparison on the stamp column, and as a
        // long, for pruning the map.
        String timeDelta = String.valueOf(cutoff);
        DeleteStaleTipAlertsTask deleteStaleTipAlertsTask = new DeleteStaleTipAlertsTask(this, timeDelta, cutoff);
        queryExecutor.execute(new NotifyTask(this, deleteStaleTipAlertsTask, null));
        return flag;
    }

    public final Map<String, Long> loadTipAlerts() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select * from ");
        stringBuilder.append("new_tip_alert");
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        try {
            // The table is read only while the map is empty, so once the map is filled, later
            // calls return it without touching the database. If the table has no rows, the map
            // stays empty and every call queries again.
            if (this.tipAlertCache == null || this.tipAlertCache.size() <= 0) {
                sqLiteDatabase = openHelper.getReadableDatabase();
                sqLiteDatabase.beginTransaction();
                cursor = sqLiteDatabase.rawQuery(stringBuilder.toString(), null);
                if (cursor != null && cursor.moveToFirst()) {
                    int indexKey = cursor.getColumnIndexOrThrow("new_tip_alert_key");
                    int indexStamp = cursor.getColumnIndexOrThrow("new_tip_alert_stamp");
                    do {
                        String key = cursor.getString(indexKey);
                        long stamp = cursor.getLong(indexStamp);
                        if (this.tipAlertCache != null) {
                            this.tipAlertCache.put(key, stamp);
                        }
                    } while (cursor.moveToNext());
                }
                // The transaction only wraps a read and is ended below, both on the normal path
                // and before a rethrow.
                sqLiteDatabase.setTransactionSuccessful();
            }
        } catch (SQLiteFullException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            NovelShelfUtils.closeCursor(cursor);
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            throw throwable;
        }
        NovelShelfUtils.closeCursor(cursor);
        if (sqLiteDatabase != null) {
            sqLiteDatabase.endTransaction();
        }
        // Returns the live synchronized map, not a copy, so a caller walking its keys should hold
        // its lock, as DeleteStaleTipAlertsTask does.
        return tipAlertCache;
    }

}
