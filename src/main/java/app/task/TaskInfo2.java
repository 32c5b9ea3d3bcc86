package app.task;

import common.feature.core.task.bridge.TaskOperation;

public class TaskInfo2 {

    public Object[] args = null;
    /**
     * CONTINUE is what updateWorkerState treats as idle.
     */
    public NextStep action = NextStep.CONTINUE;

    /**
     * One step of a task chain: gets the operation left by the step before and returns the one
     * handed to the next. A plain info passes the operation on unchanged.
     */
    public TaskOperation execute(TaskOperation operation) {
        return operation;
    }
}
