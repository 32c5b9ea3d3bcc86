package app.novel.core.task;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import app.novel.executor.Manager;
import app.novel.executor.SchedulerHolder;
import app.novel.executor.elastic.ExecutorHolder;

/**
 * 后台任务的入口：按优先级（0 最高、3 最低）和延时交给调度器（开启时）或弹性线程池执行，任务名带前缀。
 * 与 AdHelper.executeWithPriority 做的相同。
 */
public final class TaskExecutor {

    public static void executeWithPriority(Runnable task, String name, int priority, long delayMs) {
        if (task == null) {
            Log.w("ExecutorUtilsExt", "received a null task ");
            return;
        }
        if (priority < 0 || priority > 3) {
            Log.w("ExecutorUtilsExt", "illegal priority " + priority);
            priority = 3;
        }
        Manager.init();
        if (Manager.sEnabled.get()) {
            SchedulerHolder.getInstance().scheduler.schedule(task, delayMs, TimeUnit.MILLISECONDS);
        } else {
            ExecutorHolder.getExecutor().schedule(task, buildTaskName(name, "elastic_"), priority, delayMs);
        }
    }

    public static String buildTaskName(String name, String prefix) {
        return prefix + name;
    }
}
