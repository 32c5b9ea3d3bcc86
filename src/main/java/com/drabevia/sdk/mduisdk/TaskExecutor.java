/*
 * Wraps a cached thread pool that runs submitted runnables; null runnables are ignored, and
 * rejection or other exceptions are printed instead of thrown.
 */
package com.drabevia.sdk.mduisdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池 任务处理
 */
class TaskExecutor {
    protected ExecutorService executor;

    public TaskExecutor() {
        executor = Executors.newCachedThreadPool();
    }

    public void execute(Runnable runnable) {
        if (null == runnable) {
            return;
        }
        try {
            executor.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
