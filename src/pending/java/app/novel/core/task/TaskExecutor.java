package app.novel.core.task;

import app.novel.util.AdHelper;

/**
 * 后台任务的入口，即 AdHelper 里的 executeWithPriority 与任务名拼接。
 */
public final class TaskExecutor {

    public static void executeWithPriority(Runnable task, String name, int priority, long delayMs) {
        AdHelper.executeWithPriority(task, name, priority, delayMs);
    }

    public static String buildTaskName(String name, String prefix) {
        return AdHelper.buildTag(name, prefix);
    }
}
