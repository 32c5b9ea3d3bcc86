package common.lib.base.async.task;

import base.novel.common.core.task.Params;
import base.novel.common.core.task.Task;

/**
 * 任务链收尾的一步：前面各步完成后，onTaskFinished 拿到它们的结果；返回 null 时链到此结束。
 */
public abstract class AdListener extends Task {

    public abstract TaskResult onTaskFinished(TaskResult result);

    @Override
    public final Params execute(Params params) {
        return onTaskFinished(TaskResult.from(params));
    }
}
