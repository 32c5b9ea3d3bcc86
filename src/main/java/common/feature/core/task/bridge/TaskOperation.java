package common.feature.core.task.bridge;

import app.task.TaskInfo2;

/**
 * 任务执行时拿到的操作对象：带着上一个任务留下的信息，任务把交给队列下一步的信息放进 next
 * （不改动时沿用上一个任务的信息）
 */
public class TaskOperation {

    public final TaskInfo2 previous;
    public TaskInfo2 next;

    public TaskOperation(TaskInfo2 previous) {
        this.previous = previous;
        this.next = previous;
    }

    /** The args the step before left, or null when there was none. */
    public Object[] getArgs() {
        return previous != null ? previous.args : null;
    }
}
