package app.novel.executor.elastic;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 弹性线程池：任务带名称与优先级（0 最高、3 最低），可延时执行；执行期间线程以任务名命名，
 * 并按优先级设置线程优先级。
 */
public final class ExecutorHolder {
    private static volatile ExecutorHolder executor;

    private final ScheduledExecutorService pool;

    private ExecutorHolder(int threads, final String namePrefix) {
        final AtomicInteger count = new AtomicInteger();
        pool = new ScheduledThreadPoolExecutor(threads, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, namePrefix + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * 进程内共用的弹性线程池。
     */
    public static ExecutorHolder getExecutor() {
        if (executor == null) {
            synchronized (ExecutorHolder.class) {
                if (executor == null) {
                    executor = new ExecutorHolder(4, "novel_elastic_");
                }
            }
        }
        return executor;
    }

    /**
     * 单线程、按提交顺序执行的线程池。
     */
    public static ExecutorHolder newSerial(String namePrefix) {
        return new ExecutorHolder(1, namePrefix);
    }

    public void schedule(final Runnable task, final String tag, final int priority, long delayMs) {
        if (task == null) {
            return;
        }
        Runnable named = new Runnable() {
            @Override
            public void run() {
                Thread current = Thread.currentThread();
                String oldName = current.getName();
                int oldPriority = current.getPriority();
                if (tag != null) {
                    current.setName(tag);
                }
                current.setPriority(Math.max(Thread.MIN_PRIORITY, Thread.NORM_PRIORITY + 1 - priority));
                try {
                    task.run();
                } finally {
                    current.setName(oldName);
                    current.setPriority(oldPriority);
                }
            }
        };
        pool.schedule(named, Math.max(0L, delayMs), TimeUnit.MILLISECONDS);
    }
}
