package com.alnenix.capture;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The task SDK's background pool for init and list requests. Idle threads time out, so the
 * pool costs nothing while the SDK is unused.
 */
public class ThreadPool {

    private static final int CORE_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_SIZE, CORE_SIZE,
            30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "mzq-task-" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    });

    static {
        executor.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        executor.execute(runnable);
    }
}
