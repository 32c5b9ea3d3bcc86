package com.hz.sdk.core.task;

/**
 * A Runnable that carries the arguments given at construction and hands them to work() when run.
 */
public abstract class Task implements Runnable {

    private final Object[] params;

    public Task(Object... params) {
        this.params = params == null ? new Object[0] : params;
    }

    public abstract void work(Object... param);

    @Override
    public void run() {
        work(params);
    }
}
