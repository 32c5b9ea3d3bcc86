package app.novel.executor;

import java.util.concurrent.atomic.AtomicBoolean;

import app.novel.util.ConfigValues;

/**
 * 后台任务调度的开关：开启时任务交给统一的定时调度器（SchedulerHolder），关闭时交给按优先级执行的
 * 弹性线程池（ExecutorHolder）。开关取自默认配置 NOVEL_USE_TASK_SCHEDULER（"1" 为开），未配置时关闭。
 */
public final class Manager {
    public static final AtomicBoolean sEnabled = new AtomicBoolean(false);

    private static final AtomicBoolean sInited = new AtomicBoolean(false);

    /**
     * 只在第一次调用时读取配置。
     */
    public static void init() {
        if (sInited.compareAndSet(false, true)) {
            sEnabled.set("1".equals(ConfigValues.getConfig("NOVEL_USE_TASK_SCHEDULER", "0")));
        }
    }
}
