package com.drabevia.sdk.mduisdk;

/** The SDK's shared background pool: one TaskExecutor for every request and download. */
public class TaskExecutor2 {

    private static final TaskExecutor executor = new TaskExecutor();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
