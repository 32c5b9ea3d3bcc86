package app.task;

/**
 * 任务的执行阶段
 */
public enum TaskPhase {
    NEW,
    RUNNING,
    FINISHED
}
