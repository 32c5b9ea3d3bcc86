package common.feature.core.task.bridge;

import app.task.TaskPhase;

/**
 * 任务队列（app.task.TaskManager）中的一个任务：phase 决定它在哪个线程执行，
 * taskInfo 是任务要做的事，invoke 收到执行期间发回的回调消息
 */
public abstract class NovelBridgeCallback {

    /** 执行线程：WORK_THREAD 在任务队列的工作线程直接执行，UI_THREAD 先交给主线程执行 */
    public enum RunOn {
        WORK_THREAD,
        UI_THREAD
    }

    /** 任务要做的事：拿到操作对象，返回交给队列下一步的操作对象 */
    public interface Work {
        TaskOperation attach(TaskOperation operation);
    }

    public final RunOn phase;
    public final Work taskInfo;
    /** 加入队列时的序号，从 1 开始 */
    public int sequence;
    public volatile TaskPhase status = TaskPhase.NEW;

    public NovelBridgeCallback(RunOn phase, Work taskInfo) {
        this.phase = phase;
        this.taskInfo = taskInfo;
    }

    public void setPhase(TaskPhase status) {
        this.status = status;
    }

    /** 任务执行期间发回的回调消息 */
    public abstract void invoke(Object message);
}
