package app.novel.core.thread.pool;

import app.novel.executor.elastic.ExecutorHolder;

/**
 * 串行任务池：任务按提交顺序在同一个线程上执行，可带名称、优先级和延时。
 */
public final class TaskPool {
    private static volatile TaskPool instance;

    private final ExecutorHolder serial = ExecutorHolder.newSerial("novel_serial_");

    public static TaskPool getInstance() {
        if (instance == null) {
            synchronized (TaskPool.class) {
                if (instance == null) {
                    instance = new TaskPool();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable, String name, int priority, long delayMs) {
        serial.schedule(runnable, name, priority, delayMs);
    }
}
