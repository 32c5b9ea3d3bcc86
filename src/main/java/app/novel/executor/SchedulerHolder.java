package app.novel.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 统一的定时调度器，进程内一个，首次使用时创建。
 */
public final class SchedulerHolder {
    private static volatile SchedulerHolder instance;

    public final ScheduledExecutorService scheduler;

    private SchedulerHolder() {
        final AtomicInteger count = new AtomicInteger();
        scheduler = Executors.newScheduledThreadPool(2, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "novel_scheduler_" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static SchedulerHolder getInstance() {
        if (instance == null) {
            synchronized (SchedulerHolder.class) {
                if (instance == null) {
                    instance = new SchedulerHolder();
                }
            }
        }
        return instance;
    }
}
