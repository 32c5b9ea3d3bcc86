/*
 * Thread helpers for the reader that lazily create shared instances of a main-thread Handler, a
 * scheduled thread pool and the reader's ChapterRef, each built under the class lock on first use.
 * Main-thread posts run inline when the caller is already on the main thread and the delay is not
 * positive; otherwise they go through the Handler. Background posts go to AdHelper's prioritized
 * executor when the ChapterRef is available and fall back to the scheduled pool otherwise.
 */
package app.reader.litereader.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.cache.ChapterRef;
import app.reader.bridge.ReaderManager;
import app.reader.tail.Logger2;
import app.novel.util.AdHelper;
import app.reader.library.ReaderLibrary;

public abstract class ThreadUtils {

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int MIN_POOL_SIZE = 2;
    private static final int MAX_POOL_SIZE = 4;

    /**
     * Clamps the core count minus one into the range 2 to 4: 8 cores give 4, and 2 cores give 2.
     */
    public static final int poolSize = Math.max(MIN_POOL_SIZE, Math.min(cpuCount - 1, MAX_POOL_SIZE));

    public static volatile Handler mainHandler;
    public static volatile ScheduledExecutorService scheduledExecutor;
    public static volatile ChapterRef readerStore;

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static synchronized ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            scheduledExecutor = Executors.newScheduledThreadPool(poolSize);
        }
        return scheduledExecutor;
    }

    /**
     * Returns null without caching while the library or its context is unavailable, so a later
     * call tries again.
     */
    public static synchronized ChapterRef getReaderStore() {
        if (readerStore == null) {
            ReaderLibrary library = (ReaderLibrary) ZLibrary.Instance();
            if (library == null || library.getContext() == null) {
                return null;
            }
            readerStore = ReaderManager.getInstance(library.getContext()).themeConfig;
        }
        return readerStore;
    }

    /**
     * Runs synchronously when called on the main thread; from any other thread the task is queued
     * and runs later.
     */
    public static void runOnMain(Runnable runnable) {
        if (!isMainThread()) {
            getMainHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    public static void postDelayedOnMain(Runnable runnable, long delay) {
        if (delay > 0) {
            getMainHandler().postDelayed(runnable, delay);
        } else {
            runOnMain(runnable);
        }
    }

    public static void postDelayedOnBackground(Runnable runnable, long delay) {
        ChapterRef store = getReaderStore();
        if (store != null) {
            Logger2.debugWithTag("ThreadUtils", "delayPostOnElastic:" + delay);
            // Passes the delay through with a task name and priority 1.
            AdHelper.executeWithPriority(runnable, "default_reader_task", 1, delay);
        } else {
            // The delay is taken in milliseconds here.
            getScheduledExecutor().schedule(runnable, delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Posts a view task to the main thread after the delay (the reader's list and tail tasks).
     */
    public static void postDelayed(Runnable runnable, long delay) {
        postDelayedOnMain(runnable, delay);
    }
}
