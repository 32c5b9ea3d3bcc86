package common.lib.base.async.task;

import base.novel.common.core.task.Params;

/**
 * 任务链前面各步的结果，交给收尾的 {@link AdListener}；getParams() 是上一步放进去的结果值。
 */
public class TaskResult extends Params {

    public TaskResult() {
        super();
    }

    public TaskResult(Object... args) {
        super(args);
    }

    /** 把上一步的参数包成结果（结果值同一份）。 */
    public static TaskResult from(Params params) {
        if (params instanceof TaskResult) {
            return (TaskResult) params;
        }
        TaskResult result = new TaskResult();
        if (params != null) {
            result.listContainer = params.listContainer;
        }
        return result;
    }
}
