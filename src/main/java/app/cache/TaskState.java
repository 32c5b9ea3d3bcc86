/*
 * Holds a resource request, a read status and a load thread, and keeps the most recently
 * constructed instance in a static field.
 */
package app.cache;

import app.data.store.cache.disk.ResourceHandler;

public class TaskState {
    public ResourceHandler request;
    public static TaskState instance;

    public TaskState(ResourceHandler request) {
        this.request = request;
        instance = this;
    }

    public ReadTaskStatus status = null;

    /** 这个任务状态下正在跑的分页加载线程；开始新的加载前先取消它。 */
    public Thread loadThread;
}
