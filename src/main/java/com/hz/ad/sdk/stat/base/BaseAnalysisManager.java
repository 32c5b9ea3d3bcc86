/*
 * Buffers ad analytics in two stores: text log lines appended to a cache file, and AdBizInfo
 * records in the Room database "hz_ad_stat.db". init must run before the other methods. It takes
 * the log and temp files from the subclass, counts the lines already cached into logLineCount, and
 * calls onCacheReady. writeLog appends lines and raises the counter, readLog returns lines from
 * the start of the file, and trimLog drops consumed lines by rewriting the file through tempFile.
 * Every file and database method locks on BaseAnalysisManager.class, so all instances of all
 * subclasses share one lock.
 */
package com.hz.ad.sdk.stat.base;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.hz.ad.sdk.AdSdkManager;
import com.hz.ad.sdk.net.model.AdBizInfo;
import com.hz.ad.sdk.db.AdStatDb;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.HzLog;
import com.hz.sdk.core.utils.IoUtils;
import com.hz.sdk.core.utils.StringHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告行为分析器（日志记录），需要处理日志的生成以及本地存储。
 */
public abstract class BaseAnalysisManager {

    /**
     * 在本地缓存的文件
     */
    protected File logFile;

    /**
     * Single worker thread, so tasks passed to runAsync run one at a time in the order they were
     * submitted.
     */
    protected ExecutorService executor = Executors.newSingleThreadExecutor();

    protected File tempFile;
    /**
     * 开启日志的采集
     */
    protected boolean enabled;
    /**
     * 是否开启上传日志
     */
    protected boolean uploadEnabled = true;
    /**
     * 距上次写入的间隔秒数阈值，超过即需要上传
     */
    protected long cacheSeconds = 0L;
    protected long lastWriteTime;
    /**
     * 缓存日志的行数阈值，超过这个数字即需要上传
     */
    protected int flushThreshold = 0;
    /**
     * 单次调用最多可以处理的日志数量
     */
    protected int readLimit = 50;
    /**
     * 缓存文件中的日志行数
     */
    protected AtomicInteger logLineCount;
    /**
     * 本次上传读取的日志行数，上传成功后从缓存中删除这些行
     */
    protected int cachedLineCount;
    protected int retryCount;
    private boolean initialized;
    protected AdStatDb statDb;

    /**
     * Each migration only adds AdBizInfo columns. Room chains them, so a version 1 database runs
     * 1→2, 2→3 and 3→4 in turn. NOT NULL columns carry DEFAULT 0 so rows that already exist get a
     * value.
     */
    private static Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `startStamp` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `endStamp` INTEGER NOT NULL DEFAULT 0");
        }
    };
    private static Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `showId` TEXT");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `adSourceId` TEXT");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `adSourceIndex` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `requestId` TEXT");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `segmentId` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `aBTestId` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `expireTimestamp` INTEGER NOT NULL DEFAULT 0");
        }
    };
    private static Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `segmentName` TEXT");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `customJson` TEXT");
        }
    };

    /**
     * Needs AdSdkManager to hold a context already. allowMainThreadQueries lets the synchronized
     * database methods below be called from the main thread without Room throwing.
     */
    public BaseAnalysisManager() {
        // 如果 version 版本变了的话，内部处理
        statDb = Room.databaseBuilder(AdSdkManager.getInstance().getContext(), AdStatDb.class, "hz_ad_stat.db")
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Read once, in init, into logFile; readLog, writeLog and trimLog use only that stored
     * reference.
     */
    protected abstract File getLogFile();

    /**
     * Stored by init into tempFile, which trimLog truncates and then renames over logFile.
     */
    protected abstract File getTempFile();

    /**
     * 获取日志配置信息
     */
    protected abstract int getCacheSeconds();
    
    /**
     * 本地缓存日志准备完毕
     */
    public abstract void onCacheReady();

    /**
     * 执行异步处理的操作
     */
    public void runAsync(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * 读取缓存文件中最多 readLimit 行日志
     */
    public List<String> readLog() {
        synchronized (BaseAnalysisManager.class) {
            List<String> list = new ArrayList<>();
            try {
                // Reads from the start of the file and removes nothing, so repeated calls return
                // the same lines until trimLog drops them.
                BufferedReader br = new BufferedReader(new FileReader(logFile));
                String str;
                // With readLimit 50, a 120-line file yields its first 50 lines, while a 10-line
                // file yields 10 once readLine returns null.
                for (int i = 0; i < readLimit; i++) {
                    str = br.readLine();
                    if (str == null) {
                        break;
                    }
                    list.add(str);
                }
                IoUtils.close(br);
            } catch (Throwable tr) {
                // On failure the lines collected so far are returned, possibly an empty list.
                HzLog.error3("<LOG> read log fail", tr);
            }
            return list;
        }
    }

    public List<AdBizInfo> loadBizInfoList() {
        synchronized (BaseAnalysisManager.class) {
            // Returns every stored row; rows stay until removeBizInfoList deletes them.
            return statDb.queryAll();
        }
    }

    /**
     * 追加一行日志到缓存文件
     */
    public void writeLog(String log) {
        synchronized (BaseAnalysisManager.class) {
            System.currentTimeMillis();
            FileWriter fw = null;
            try {
                StringHelper.ensureFileExists(logFile);
                // Opened in append mode, and each call writes the text plus a newline, so one call
                // adds one line for readLine to return.
                fw = new FileWriter(logFile, true);
                fw.append(log);
                fw.append("\n");
                fw.flush();
                fw.close();
                // Reached only when the write and close succeed, so a failed write leaves the
                // counter unchanged.
                logLineCount.incrementAndGet();
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (StackOverflowError e) {
                System.gc();
                // 发生这两类错误不再往下传递
            } catch (Exception | Error e) {
            } finally {
                IoUtils.close(fw);
            }
        }
    }

    /**
     * Returns false before init or when uploads are off. Otherwise it returns true once
     * cacheSeconds have passed since lastWriteTime, or once the counter exceeds flushThreshold.
     * With cacheSeconds and lastWriteTime both 0, the time test is always true.
     */
    public boolean shouldUpload() {
        if (!initialized) {
            return false;
        }
        if (!uploadEnabled) {
            return false;
        }
        // 如果开启了，只要发现超过阈值了，则立即去缓存日志，上传日志
        if (System.currentTimeMillis() - lastWriteTime >= cacheSeconds * 1000L ||
                (logLineCount != null && logLineCount.get() > flushThreshold)) {
            return true;
        }
        return false;
    }

    /**
     * 裁剪已经过去的一些日志
     */
    public void trimLog(int removeSize) {
        synchronized (BaseAnalysisManager.class) {
            BufferedReader br = null;
            try {
                StringHelper.ensureFileExists(logFile);
                StringHelper.ensureFileExists(tempFile);
                br = new BufferedReader(new FileReader(logFile));
                // Without the append flag the temp file is truncated first, so it ends up holding
                // only the kept lines.
                FileWriter fw = new FileWriter(tempFile);

                String str;
                int count = 0;
                while ((str = br.readLine()) != null) {
                    count++;
                    if (count > removeSize) {
                        fw.append(str);
                        fw.append("\n");
                    }
                }
                fw.flush();
                IoUtils.close(fw);
                IoUtils.close(br);
                // 去掉已经使用的行数
                logLineCount.set(Math.max(logLineCount.get() - removeSize, 0));
                // The old file is deleted first and the temp copy then takes its name, so the
                // trimmed content becomes the cache file.
                logFile.delete();
                tempFile.renameTo(logFile);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                // 发生这两类错误不再往下传递
            } catch (StackOverflowError e) {
                e.printStackTrace();
                System.gc();
            } catch (Throwable tr) {
                HzLog.error3("<LOG> remove log fail", tr);
            } finally {
                IoUtils.close(br);
            }
        }
    }

    public void removeBizInfoList(List<AdBizInfo> list) {
        synchronized (BaseAnalysisManager.class) {
            try {
                statDb.deleteList(list);
                // 异步副作用
                AppExecutors.getInstance().runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1100);
                            onCacheReady();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            } catch (StackOverflowError e) {
                e.printStackTrace();
                System.gc();
                // 发生这两类错误不再往下传递
            } catch (Throwable tr) {
                HzLog.error3("<LOG> remove db data fail", tr);
            }
        }
    }

    public void saveBizInfoList(List<AdBizInfo> bizInfoList) {
        synchronized (BaseAnalysisManager.class) {
            // Unlike saveBizInfo there is no catch here, so database exceptions reach the caller.
            statDb.putList(bizInfoList);
        }
    }

    /**
     * 初始化缓存文件并统计已有的日志行数
     */
    public void init() {
        // The flag is set before any file work, so init runs at most once even if counting fails.
        if (initialized) {
            return;
        }
        initialized = true;

        logFile = getLogFile();
        tempFile = getTempFile();

        StringHelper.ensureFileExists(logFile);

        LineNumberReader lnr = null;
        try {
            // 记录现有的数据行
            lnr = new LineNumberReader(new FileReader(logFile));
            // Skipping to the end makes getLineNumber report the number of line terminators read.
            // A final line without a newline is not counted, but writeLog always ends lines with
            // one.
            lnr.skip(Long.MAX_VALUE);
            int totalCount = lnr.getLineNumber();
            // Only set when the counter is still null, so an existing counter is never replaced.
            if (logLineCount == null) {
                logLineCount = new AtomicInteger(totalCount);
            }
            lnr.close();
            HzLog.debug("<LOG> init cache file log count : " + logLineCount.get());
        } catch (Throwable e) {
            HzLog.error3("<LOG> init read cache line fail", e);
        } finally {
            IoUtils.close(lnr);
        }
        // Fallback when reading failed, so the other methods never see a null counter after init.
        if (logLineCount == null) {
            logLineCount = new AtomicInteger(0);
        }
        // Called on the thread that ran init, after the counter is ready.
        onCacheReady();
    }

    public void saveBizInfo(AdBizInfo bizInfo) {
        synchronized (BaseAnalysisManager.class) {
            try {
                // Any failure is swallowed, so the record is simply not stored and the caller is
                // not told.
                statDb.put(bizInfo);
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (StackOverflowError e) {
                System.gc();
                // 发生这两类错误不再往下传递
            } catch (Exception | Error e) {
            }
        }
    }
}
