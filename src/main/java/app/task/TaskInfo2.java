package app.task;

public class TaskInfo2 {

    public Object[] args = null;
    /**
     * CONTINUE is what updateWorkerState treats as idle.
     */
    public NextStep action = NextStep.CONTINUE;
}
