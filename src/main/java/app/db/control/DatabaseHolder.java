/*
 * Bundles the executor that runs database work with the SQLiteOpenHelper that databases are opened
 * through. Subclasses receive both in the constructor and expose them as final public fields.
 */
package app.db.control;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.Executor;

import app.novel.jsbridge.NovelSkinUtils;

/**
 * 持有执行任务的线程池和数据库帮助类
 */
public  abstract class DatabaseHolder {
    public final Executor queryExecutor; //任务
    public final SQLiteOpenHelper openHelper;//数据帮助类

    static {
        boolean debug = NovelSkinUtils.DEBUG;
    }

    public DatabaseHolder(Context context, Executor executor, SQLiteOpenHelper helper) {
        queryExecutor = executor;
        openHelper = helper;
    }
}
