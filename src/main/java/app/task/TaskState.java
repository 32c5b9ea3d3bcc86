package app.task;

/**
 * 任务队列的状态：READY 有工作线程待命，RUNNING 正在处理队列，FINISHED 已关闭（从 taskMap 移除）
 */
public enum TaskState {
    NEW,
    READY,
    RUNNING,
    FINISHED
}
