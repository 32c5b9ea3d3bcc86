package lib.runtime.core.task.chain;

import app.task.TaskInfo2;
import app.task.TaskManager;
import common.feature.core.task.bridge.TaskOperation;
import common.feature.core.task.bridge.NovelBridgeCallback;

/**
 * A named chain of steps run one after another on the task queue (app.task.TaskManager). Each step
 * is a TaskInfo2 whose execute gets the operation left by the step before; the worker thread is
 * released once the queue runs empty.
 */
public class BoxTask {

    public final TaskManager manager;

    public BoxTask(String name) {
        manager = new TaskManager(name, true);
    }

    /**
     * Queues a step; onUiThread posts it to the main thread, otherwise it runs on the worker.
     */
    public BoxTask addTask(boolean onUiThread, final TaskInfo2 step) {
        manager.addTask(new NovelBridgeCallback(
                onUiThread ? NovelBridgeCallback.RunOn.UI_THREAD : NovelBridgeCallback.RunOn.WORK_THREAD,
                new NovelBridgeCallback.Work() {
                    @Override
                    public TaskOperation attach(TaskOperation operation) {
                        return step.execute(operation);
                    }
                }) {
            @Override
            public void invoke(Object message) {
                // The steps of a chain send no callback messages.
            }
        });
        return this;
    }

    /**
     * Starts the worker; the steps run in the order they were added.
     */
    public void run() {
        manager.startWorker();
    }
}
