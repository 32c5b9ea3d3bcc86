package app.task;

/**
 * 一个任务执行完后任务队列的下一步：CONTINUE 表示接着执行队列中的下一个任务
 */
public enum NextStep {
    CONTINUE
}
