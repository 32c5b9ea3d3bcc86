package app.browser.core.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 后台执行任务：任务按名字命名执行线程，可延迟执行；优先级高（数值大）的任务在较高的线程优先级上运行
 */
public final class TaskExecutor {

    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()));

    private TaskExecutor() {
    }

    public static String buildTaskName(String label, String prefix) {
        return prefix + label;
    }

    public static void executeWithPriority(final Runnable task, final String name, final int priority, long delayMillis) {
        Runnable named = new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String oldName = thread.getName();
                int oldPriority = thread.getPriority();
                thread.setName(name);
                thread.setPriority(Math.max(Thread.MIN_PRIORITY,
                        Math.min(Thread.MAX_PRIORITY, Thread.NORM_PRIORITY + priority)));
                try {
                    task.run();
                } finally {
                    thread.setName(oldName);
                    thread.setPriority(oldPriority);
                }
            }
        };
        EXECUTOR.schedule(named, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
    }
}
