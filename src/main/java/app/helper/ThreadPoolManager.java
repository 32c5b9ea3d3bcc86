/*
 * Keeps one lazily created, process-wide scheduled thread pool for background work. The pool has
 * one core thread per available processor. Its factory wraps each task so the new thread lowers
 * itself to background priority before running, and names the thread "AssistTask #n" from a shared
 * counter starting at 1.
 */
package app.helper;

import android.os.Process;
import android.util.SparseArray;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {

    public ScheduledExecutorService executor;
    public static final int corePoolSize = Runtime.getRuntime().availableProcessors();
    public static AtomicInteger threadCounter = new AtomicInteger(1);

    static {
        new SparseArray<>();
    }

    public static AtomicInteger getThreadCounter() {
        return threadCounter;
    }

    public static ThreadPoolManager instance;

    /**
     * Synchronized so that concurrent first calls create only one instance; the public constructor
     * still lets other code build separate pools.
     */
    public static synchronized ThreadPoolManager getInstance() {
        if (null == instance) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public ThreadPoolManager() {
        executor = Executors.newScheduledThreadPool(corePoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // setThreadPriority without a thread id acts on the calling thread, so it
                        // has to run inside the new thread.
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        r.run();
                    }
                };
                return new Thread(runnable, "AssistTask #" + getThreadCounter().getAndIncrement());
            }
        });
    }

    public void execute(Runnable r) {

        executor.execute(r);
    }

}
