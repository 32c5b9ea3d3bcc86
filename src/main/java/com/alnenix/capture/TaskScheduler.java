/*
 * Sets up the shared state for scheduling work: a task queue taken in FIFO or LIFO order, a lock,
 * two semaphores, a fixed thread pool, an image cache and a dispatch thread. The constructor
 * stores queueType before init runs, so the dispatch thread started there, which receives this
 * scheduler, can read it.
 */
package com.alnenix.capture;

import android.os.Handler;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class TaskScheduler {

    /**
     * 任务执行的方式
     * FIFO 队列 先进先出
     * LIFO 栈   后进先出
     */
    public enum QueueType {FIFO, LIFO}

    /**
     * For example, 8 processors give a pool and semaphore size of 9.
     */
    public static final int CPU_COUNT = Runtime.getRuntime()
            .availableProcessors();
    public static final int MAX_POOL_SIZE = CPU_COUNT + 1;

    public ImageCache imageCache;
    public QueueType queueType;
    public Handler workerHandler;
    public Handler mainHandler;
    public ExecutorService threadPool;
    public Thread dispatchThread;
    //新建加锁维护双端队列
    public LinkedList<Runnable> taskQueue;
    /**
     * An empty array used only as a monitor object for synchronization.
     */
    public byte[] lock;
    public Semaphore poolSemaphore;
    public Semaphore taskSemaphore;

    public final void init() {
        // The no-argument Handler binds to the current thread's Looper, so the scheduler must be
        // built on a thread that has one.
        mainHandler = new Handler();
        imageCache = new ImageCache();
        taskQueue = new LinkedList<>();
        lock = new byte[0];
        // It starts with zero permits, so any acquire blocks until a matching release.
        taskSemaphore = new Semaphore(0);
        // It has as many permits as the pool has threads.
        poolSemaphore = new Semaphore(MAX_POOL_SIZE);
        threadPool = Executors.newFixedThreadPool(MAX_POOL_SIZE);
        dispatchThread = new LooperThread(TaskScheduler.this);
        dispatchThread.start();

    }

    public TaskScheduler(QueueType queueType) {
        this.queueType = queueType;
        init();
    }

}
