package com.hz.wzsdk.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hz.wzsdk.core.db.download.DownloadApp;
import com.hz.wzsdk.core.db.download.DownloadDao;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

/**
 * The SDK's local database. WZSDK.preInit calls init on a worker thread; getInstance and
 * getDownloadDao may only be used after that.
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "hz_wzsdk.db";
    private static final int DB_VERSION = 1;

    private static volatile AppDatabase instance;

    private final DownloadDao downloadDao;

    private AppDatabase(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        downloadDao = new DownloadDao(this);
    }

    /**
     * Opens the database once per process; later calls do nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = new AppDatabase(context);
                }
            }
        }
    }

    public static AppDatabase getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppDatabase.init has not been called");
        }
        return instance;
    }

    public static DownloadDao getDownloadDao() {
        return getInstance().downloadDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DownloadDao.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DownloadDao.createTable(db);
    }

    /**
     * Stores the record on an io thread; the observer gets the stored record or the error.
     */
    public void put(final DownloadApp app, Observer<DownloadApp> observer) {
        Observable.fromCallable(new Callable<DownloadApp>() {
            @Override
            public DownloadApp call() {
                downloadDao.put(app);
                return app;
            }
        }).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    /**
     * Updates the record on an io thread; the observer gets the updated record or the error.
     */
    public void update(final DownloadApp app, Observer<DownloadApp> observer) {
        Observable.fromCallable(new Callable<DownloadApp>() {
            @Override
            public DownloadApp call() {
                downloadDao.update(app);
                return app;
            }
        }).subscribeOn(Schedulers.io()).subscribe(observer);
    }
}
