package com.hz.sdk.core;

/**
 * Task runner of the core module; runs on the shared pools of
 * {@link com.hz.sdk.core.task.AppExecutors}.
 */
public final class TaskRunner {

    private static final TaskRunner INSTANCE = new TaskRunner();

    private final com.hz.sdk.core.task.AppExecutors pools = com.hz.sdk.core.task.AppExecutors.getInstance();

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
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

    public void postToBackground(Runnable runnable) {
        pools.execute(runnable);
    }

    /** On the main thread. */
    public void executeMain(Runnable runnable) {
        pools.runOnMainThread(runnable);
    }

    /** A Task as nested in this class. */
    public abstract static class Task extends com.hz.sdk.core.task.Task {
        public Task(Object... params) {
            super(params);
        }
    }

    /** Executors as nested in this class; the same shared pools. */
    public static final class AppExecutors {

        private static final AppExecutors INSTANCE = new AppExecutors();

        private final com.hz.sdk.core.task.AppExecutors pools = com.hz.sdk.core.task.AppExecutors.getInstance();

        private AppExecutors() {
        }

        public static AppExecutors getInstance() {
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

        /** On the single ordered thread. */
        public void executeDisk(Runnable runnable) {
            pools.executeDisk(runnable);
        }

        public java.util.concurrent.Future<?> submitTask(Runnable runnable) {
            return pools.submitTask(runnable);
        }
    }
}
