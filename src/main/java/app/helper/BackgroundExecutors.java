/*
 * Holds two shared executors for background work: a cached pool that creates threads as needed and
 * reuses idle ones, and a single-thread executor that runs tasks one at a time in submission
 * order. postCached and postSingle hand work to them, and both executors are created once when the
 * class loads.
 */
package app.helper;

import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundExecutors {
    public static final ExecutorService cachedPool;
    public static final ExecutorService singlePool;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        int maximumPoolSize = (availableProcessors * 2) + 1;
        // Names each thread with a counter starting at 1, so threads read "BackgroundHandlerThread
        // #1", "#2" and so on.
        ThreadFactory threadFactory = new ThreadFactory() {
            public final AtomicInteger listContainer = new AtomicInteger(1);

            @Override // java.util.concurrent.ThreadFactory
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "BackgroundHandlerThread #" + this.listContainer.getAndIncrement());
                thread.setPriority(3);
                return thread;
            }
        };
        new ThreadPoolExecutor(availableProcessors, maximumPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128), threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
        Executors.newSingleThreadExecutor();
        new HandlerThread("BackgroundHandler", 5).start();
    }

    /**
     * Tasks posted here never overlap, so work such as persisting an id runs one task after
     * another.
     */
    public static void postSingle(Runnable r) {
        singlePool.execute(r);
    }

    public static void postCached(Runnable r) {
        cachedPool.execute(r);
    }
}
