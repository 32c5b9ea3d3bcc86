package com.hz.sdk.core.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared thread pools of the SDK: a pool for general background work, a pool for network
 * requests, a single thread for work that must run in order (disk, serial) and the main thread.
 */
public class AppExecutors {

    private final ExecutorService backgroundIO;
    private final ExecutorService networkIO;
    private final ExecutorService serialIO;
    private final Handler mainHandler;

    /** Lazy holder of the shared instance. */
    public static final class Holder {
        private static final AppExecutors INSTANCE = new AppExecutors();

        public static AppExecutors getInstance() {
            return INSTANCE;
        }
    }

    /** A Task as nested in this class. */
    public abstract static class Task extends com.hz.sdk.core.task.Task {
        public Task(Object... params) {
            super(params);
        }
    }

    private AppExecutors() {
        backgroundIO = Executors.newCachedThreadPool(factory("hz-bg"));
        networkIO = Executors.newFixedThreadPool(4, factory("hz-net"));
        serialIO = Executors.newSingleThreadExecutor(factory("hz-serial"));
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static AppExecutors getInstance() {
        return Holder.INSTANCE;
    }

    /** Same as getInstance(). */
    public static AppExecutors instance() {
        return Holder.INSTANCE;
    }

    private static ThreadFactory factory(final String prefix) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, prefix + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    // ---- background pool

    public void execute(Runnable runnable) {
        backgroundIO.execute(runnable);
    }

    public void executeTask(Runnable runnable) {
        backgroundIO.execute(runnable);
    }

    public void executeAsync(Runnable runnable) {
        backgroundIO.execute(runnable);
    }

    public void runAsync(Runnable runnable) {
        backgroundIO.execute(runnable);
    }

    public void runInBackground(Runnable runnable) {
        backgroundIO.execute(runnable);
    }

    public void runOnWorker(Runnable runnable) {
        backgroundIO.execute(runnable);
    }

    public void runTask(Runnable runnable) {
        backgroundIO.execute(runnable);
    }

    public Future<?> submitTask(Runnable runnable) {
        return backgroundIO.submit(runnable);
    }

    // ---- network pool

    public void executeNetwork(Runnable runnable) {
        networkIO.execute(runnable);
    }

    // ---- single thread, in submission order

    public void executeSerial(Runnable runnable) {
        serialIO.execute(runnable);
    }

    public void executeDisk(Runnable runnable) {
        serialIO.execute(runnable);
    }

    // ---- main thread

    /**
     * Runs at once when called on the main thread, otherwise posts it there.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void runOnMainDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
