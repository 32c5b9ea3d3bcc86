package com.hz.sdk.core.executor;

/**
 * Executor facade of the core module; runs on the shared pools of
 * {@link com.hz.sdk.core.task.AppExecutors}.
 */
public final class AppExecutors {

    private static final AppExecutors INSTANCE = new AppExecutors();

    private final com.hz.sdk.core.task.AppExecutors pools = com.hz.sdk.core.task.AppExecutors.getInstance();

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public static AppExecutors getExecutor() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        pools.execute(runnable);
    }

    public void executeTask(Runnable runnable) {
        pools.executeTask(runnable);
    }

    public void executeAsync(Runnable runnable) {
        pools.executeAsync(runnable);
    }

    public void executeNetwork(Runnable runnable) {
        pools.executeNetwork(runnable);
    }

    /** In submission order, one at a time. */
    public void executeSerial(Runnable runnable) {
        pools.executeSerial(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        pools.runOnMainThread(runnable);
    }
}
