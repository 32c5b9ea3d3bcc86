/*
 * Makes threads named "<prefix><pool>-thread-<n>", e.g. "uil-pool-1-thread-1". Each factory takes
 * the next pool number from the shared POOL_NUMBER counter when it is built, and counts its own
 * threads from 1 with threadNumber. Every thread joins the creating thread's group, is non-daemon
 * and gets the given priority, and is not started.
 */
package app.imageutil;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.util.text.ChapterSourceStrings;

public class NamedThreadFactory implements ThreadFactory
{
    public static final AtomicInteger POOL_NUMBER;
    public final String namePrefix;
    public final int priority;
    public final AtomicInteger threadNumber;

    static {
        POOL_NUMBER = new AtomicInteger(1);
    }

    public NamedThreadFactory(final int priority, final String s) {
        this.threadNumber = new AtomicInteger(1);
        this.priority = priority;
        this.namePrefix = ChapterSourceStrings.startBuilder(s).append(NamedThreadFactory.POOL_NUMBER.getAndIncrement()).append("-thread-").toString();
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        final Thread thread = new Thread(Thread.currentThread().getThreadGroup(), runnable, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        thread.setPriority(this.priority);
        return thread;
    }
}
