package base.novel.common.core.task;

/**
 * 任务链（如 novel.sdk.core.shelf.task.ShelfRefreshRequest）里的一步：拿到上一步的参数，
 * 返回交给下一步的参数；返回 null 时链在这一步结束。
 */
public abstract class Task {

    public abstract Params execute(Params params);
}
