/*
 * Starts a low-priority background thread that runs an Android Looper. The constructor returns
 * only once that looper exists, so callers can build a Handler on it at once.
 */
package app.task;

import android.os.Looper;

/**
 * 本类主要功能说明：
 *
 *  - 可用Looper的线程
 */

public class LooperThread implements Runnable {

    public final Object lock = new Object();
    public Looper looper = null;

    public LooperThread(String name) {
        Thread thread = new Thread(null, this, name);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        synchronized (lock) {
            // The loop guards against spurious wakeups, and is skipped entirely if run has already
            // published the looper before this block takes the lock. An interrupt is printed and
            // the wait continues.
            while (looper == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void run() {
        // initialize the asynchronous thread
        synchronized (lock) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // Prepare, publish and notify happen under the lock so the constructor sees a non-null
            // looper. Looper.loop runs outside the lock, releasing it, and blocks until the looper
            // quits.
            Looper.prepare();
            looper = Looper.myLooper();
            lock.notifyAll();
        }
        Looper.loop();
    }
}
