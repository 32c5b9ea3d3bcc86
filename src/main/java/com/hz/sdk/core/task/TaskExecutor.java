package com.hz.sdk.core.task;

/**
 * Runs work on the SDK's background pool.
 */
public final class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        AppExecutors.getInstance().execute(runnable);
    }
}
