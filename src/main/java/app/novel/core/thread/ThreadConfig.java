package app.novel.core.thread;

import java.util.concurrent.atomic.AtomicBoolean;

import app.novel.executor.Manager;

/**
 * 后台任务调度开关，与 app.novel.executor.Manager 是同一个开关。
 */
public final class ThreadConfig {
    public static final AtomicBoolean useScheduler = Manager.sEnabled;

    public static void init() {
        Manager.init();
    }
}
