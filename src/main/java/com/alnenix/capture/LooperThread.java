/*
 * Runs a looper thread whose handler takes one queued task per message from the TaskScheduler and
 * hands it to the scheduler's thread pool. poolSemaphore limits how many tasks are handed off,
 * taskQueue is read under the scheduler's lock, and taskSemaphore is released once workerHandler
 * exists.
 */
package com.alnenix.capture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;

public class LooperThread extends Thread {
    public final TaskScheduler manager;

    public LooperThread(TaskScheduler pq) {
        this.manager = pq;
    }

    @Override
    public void run() {
        Looper.prepare();

        this.manager.workerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Blocks until a pool permit is free; an interrupt is swallowed and the task
                    // is still dispatched.
                    LooperThread.this.manager.poolSemaphore.acquire();
                } catch (InterruptedException ignored) {
                }
                ExecutorService pool = LooperThread.this.manager.threadPool;
                Runnable r;
                synchronized (LooperThread.this.manager.lock) {
                    r = (manager.queueType == TaskScheduler.QueueType.LIFO)
                            ? LooperThread.this.manager.taskQueue.pop() // pop() removes/returns from the head
                            : LooperThread.this.manager.taskQueue.poll();
                }
                pool.execute(r);
            }
        };

        // Released only after workerHandler is assigned, so a thread waiting on this semaphore
        // sees a usable handler.
        this.manager.taskSemaphore.release();

        Looper.loop();
    }
}
