/*
 * Runnable posted on the worker handler; each run makes its manager take and process one queued
 * task.
 */
package app.task;

public class TaskRunner implements Runnable {

    public final TaskManager taskManager;

    public TaskRunner(TaskManager manager) {
        taskManager = manager;
    }

    @Override
    public void run() {
        // 执行任务
        TaskManager.runProcessQueue(taskManager);
    }
}
