/*
 * Builds executors for preview work: a TaskDispatcher sized from the CPU count over a TaskQueue
 * created with 10, a single-thread disk executor and a main-thread executor.
 */
package com.alnenix.capture;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PreviewListener implements SlideLeftListener {

    /**
     * Twice the core count plus one; 4 cores give 9.
     */
    public static final int THREAD_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;

    public final TaskDispatcher dispatcher;
    public final Executor diskExecutor;
    public final Executor mainThreadExecutor;

    public PreviewListener() {
        TaskQueue queue = new TaskQueue(10);
        this.dispatcher = new TaskDispatcher(THREAD_POOL_SIZE, queue);
        this.diskExecutor = Executors.newSingleThreadExecutor();
        this.mainThreadExecutor = new MainThreadExecutor();
    }

}
