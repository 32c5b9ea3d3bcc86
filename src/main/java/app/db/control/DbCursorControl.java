/*
 * Runs insert, query, update, delete and count operations on tables named by ShelfGroup model
 * classes, using the SQLite helper and executor kept by the DatabaseHolder base. Each operation
 * first creates a throwaway model instance to read its table name, and throws when that name is
 * empty. Writes without a callback run at once on the calling thread against the writable
 * database. Writes with a callback are queued on the executor inside a NotifyTask that carries the
 * callback. Reads go through queryCursor, processCursor2 turns rows into models, and each cursor
 * is closed in a finally block.
 */
package app.db.control;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.novel.reader2.NovelLog;
import app.searchbox.download.ShelfGroup;
import app.searchbox.download.SqliteTransaction;

public final class DbCursorControl extends DatabaseHolder {
    private static final String TAG = "DbCursorControl";
    /**
     * Lazily created shared instance; volatile makes the write in getInstance visible to threads
     * that read it without taking the lock.
     */
    public static volatile DbCursorControl instance = null;

    public DbCursorControl(Context context, Executor queryExe, SQLiteOpenHelper sqLiteOpenHelper) {
        super(context, queryExe, sqLiteOpenHelper);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one. Once the instance
     * exists, the context argument is ignored.
     */
    public static DbCursorControl getInstance(Context context) {
        if (instance == null) {
            synchronized (DbCursorControl.class) {
                if (instance == null) {
                    // A single-thread executor runs queued writes one at a time, in the order they
                    // were submitted.
                    ExecutorService executor = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
                    // The singleton keeps the application context, not the caller's context,
                    // because it lives for the whole process.
                    Context applicationContext = context.getApplicationContext();
                    NovelDbHelper dbHelper = NovelDbHelper.getInstance(applicationContext, "SearchBoxNovel.db", Defaults.DB_CONFIG);
                    instance = new DbCursorControl(applicationContext, executor, dbHelper);
                }
            }
        }
        return instance;
    }

    /**
     * modelClass needs an accessible no-arg constructor, because newInstance is called on it, and
     * its failures reach the caller. With a null completeBlock the insert finishes before this
     * returns. Otherwise it is only queued, and the callback is handed to NotifyTask.
     */
    public void insert(Class<? extends ShelfGroup> modelClass, ContentValues contentValues, CompletionCallback completeBlock) throws Exception {
        String tableName = modelClass.newInstance().getTableName();
        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebugTagged(TAG, "insert(): table name is empty!");
            // On an empty table name the callback still runs, and then the exception is thrown.
            if (completeBlock != null) {
                completeBlock.onComplete();
            }
            throw new Exception("table name is empty!");
        }
        try {
            SqliteTransaction insertQuery = new InsertQuery(this, tableName, contentValues);
            if (completeBlock == null) {
                insertQuery.doInTransaction(openHelper.getWritableDatabase());
            } else {
                queryExecutor.execute(new NotifyTask(this, insertQuery, completeBlock));
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebugTagged(TAG, "insert(): insert database error! ");
            if (completeBlock != null) {
                completeBlock.onComplete();
            }
        }
    }


    /**
     * Returns null if anything outside processCursor2 throws, such as a failure building the where
     * string. If queryCursor hit an SQLException it returns a null cursor, and processCursor2 then
     * yields an empty list.
     */
    public <T extends ShelfGroup> List<T> query2(Class<? extends ShelfGroup> modelClass, SqlCondition sqlCondition) throws Exception {
        String tableName = modelClass.newInstance().getTableName();
        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebugTagged(TAG, "query(): table name is empty!");
            throw new Exception("table name is empty!");
        }
        List<T> list = null;
        Cursor cursor = null;
        try {
            // The condition's builder text is the where clause, and getArgs fills its "?"
            // placeholders.
            cursor = queryCursor(tableName, sqlCondition.sqlStatementBuilder.toString(), sqlCondition.getArgs());
            // The raw List cast lets the list built for modelClass be returned as List<T>.
            list = (List) processCursor2(modelClass, cursor);
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebugTagged(TAG, "query(): query database error!");
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    NovelLog.logDebugTagged(TAG, "query(): query database error!");
                }
            }
        }
        return list;
    }


    /**
     * Follows the same sync-or-queued pattern as insert, with an UpdateQuery built from the
     * condition.
     */
    public void update2(Class<? extends ShelfGroup> modelClass, SqlCondition sqlCondition, CompletionCallback completeBlock) throws Exception {
        String tableName = modelClass.newInstance().getTableName();
        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebugTagged(TAG, "update(): table name is empty!");
            if (completeBlock != null) {
                completeBlock.onComplete();
            }
            throw new Exception("table name is empty!");
        }
        try {
            SqliteTransaction updateQuery = new UpdateQuery(this, tableName, sqlCondition);
            if (completeBlock == null) {
                updateQuery.doInTransaction(openHelper.getWritableDatabase());
            } else {
                queryExecutor.execute(new NotifyTask(this, updateQuery, completeBlock));
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebugTagged(TAG, "update(): update database error!");
            if (completeBlock != null) {
                completeBlock.onComplete();
            }
        }
    }


    /**
     * Follows the same sync-or-queued pattern as insert, with a DeleteQuery built from the
     * condition.
     */
    public void delete(Class<? extends ShelfGroup> modelClass, SqlCondition sqlCondition, CompletionCallback completeBlock) throws Exception {
        String tableName = modelClass.newInstance().getTableName();
        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebugTagged(TAG, "delete(): table name is empty!");
            if (completeBlock != null) {
                completeBlock.onComplete();
            }
            throw new Exception("table name is empty!");
        }
        try {
            SqliteTransaction deleteQuery = new DeleteQuery(this, tableName, sqlCondition);
            if (completeBlock == null) {
                deleteQuery.doInTransaction(openHelper.getWritableDatabase());
            } else {
                queryExecutor.execute(new NotifyTask(this, deleteQuery, completeBlock));
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebugTagged(TAG, "delete():delete database error!");
            if (completeBlock != null) {
                completeBlock.onComplete();
            }
        }
    }


    /**
     * Counts matching rows by running the full select and reading getCount. Any failure gives 0,
     * including a null cursor from queryCursor, where getCount throws a NullPointerException that
     * is caught here.
     */
    public int count(Class<? extends ShelfGroup> modelClass, SqlCondition sqlCondition) throws Exception {
        String tableName = modelClass.newInstance().getTableName();
        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebugTagged(TAG, "query(): table name is empty!");
            throw new Exception("table name is empty!");
        }
        Cursor cursor = null;
        try {
            cursor = queryCursor(tableName, sqlCondition.sqlStatementBuilder.toString(), sqlCondition.getArgs());
            int count = cursor.getCount();
            // The finally block still closes the cursor before this value reaches the caller.
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebugTagged(TAG, "query(): query database error!");
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    NovelLog.logDebugTagged(TAG, "query(): query database error!");
                }
            }
        }
        return 0;
    }


    /**
     * Selects every column, because the projection is null, with no grouping or ordering. An
     * SQLException is logged and a null cursor is returned, while other exceptions propagate. The
     * caller must close the returned cursor.
     */
    public final Cursor queryCursor(String tableName, String where, String[] selectionArgs) throws Exception {
        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebugTagged(TAG, "query(): table name is empty!");
            throw new Exception("table name is empty!");
        }
        Cursor cursor = null;
        try {
            cursor = openHelper.getReadableDatabase().query(tableName, null, where, selectionArgs, null, null, null);
            return cursor;
        } catch (SQLException e) {
            e.printStackTrace();
            NovelLog.logDebugTagged(TAG, "query(): query database error!");
            return cursor;
        }
    }

    /**
     * Builds one instance of cls per row and loads it from the current row. An empty cursor gives
     * an empty list, and so does a null cursor, because the NullPointerException is caught below.
     * If newInstance throws, the loop stops and only the rows gathered so far are returned.
     */
    public static <T extends ShelfGroup> List<T> processCursor2(Class<T> cls, Cursor cursor) {
        ArrayList arrayList = new ArrayList();
        try {
            // moveToFirst is false for an empty cursor, so the loop body never runs.
            if (cursor.moveToFirst()) {
                do {
                    T newInstance = cls.newInstance();
                    if (newInstance != null) {
                        // a row that fails to load is still added to the result
                        try {
                            newInstance.loadFromCursor(cursor);
                        } catch (IllegalArgumentException e) {
                            // An IllegalArgumentException is logged at error level under its class
                            // name, and other load failures are logged at debug level under TAG.
                            NovelLog.logErrorTagged(e.getClass().getName(), e.toString());
                        } catch (Exception e2) {
                            NovelLog.logDebugTagged(TAG, "convertFromCursor():" + e2);
                        }
                        arrayList.add(newInstance);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            NovelLog.logDebugTagged(TAG, "processCursor():" + e3);
        }
        return arrayList;
    }

}
