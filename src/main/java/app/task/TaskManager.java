/*
 * Runs queued callbacks one at a time on a worker looper thread created on demand, passing each
 * task's result info on to the next. startWorker posts a TaskRunner, which takes the head task
 * and, depending on its phase, runs it inline on the worker or on the main thread through
 * TaskHandler. Either path ends in updateWorkerState, which posts the next run while tasks remain
 * and the last info allows it. While not finished, named managers are registered in a shared
 * static map. addTask only queues, so startWorker must be called to begin.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;

import common.feature.core.task.bridge.TaskOperation;
import common.feature.core.task.bridge.NovelBridgeCallback;

/**
 * 职责：管理任务从发布、准备、执行到完成的任务
 */
public class TaskManager {

    /**
     * Shared by all managers and guarded by its own monitor in setState. It is keyed by name, so a
     * second manager with the same name replaces the first entry.
     */
    public static HashMap<String, TaskManager> taskMap = new HashMap<>();

    /**
     * 任务队列
     */
    public LinkedList<NovelBridgeCallback> queue = new LinkedList<>();
    /**
     * 当前信息
     */
    public TaskInfo2 currentInfo = new TaskInfo2();

    /**
     * 工作线程
     */
    public LooperThread workerThread = null;
    /**
     * 当前任务
     */
    public NovelBridgeCallback currentTask = null;
    /**
     * 状态
     */
    public TaskState state = TaskState.NEW;

    /**
     * 唯一标示
     */
    public String name = null;
    /**
     * 处理者
     */
    public Handler handler = null;
    /**
     * 队列为空时释放工作线程
     */
    public boolean keepAlive = true;
    /**
     * 消息
     */
    public Handler mainHandler = new TaskHandler(this, Looper.getMainLooper());

    /**
     * Starts in state NEW and is not put into taskMap until setState is first called.
     */
    public TaskManager(String name, boolean keepAlive) {
        this.name = name;
        this.keepAlive = keepAlive;
    }

    /**
     * 静态执行回调
     */
    public static void dispatchCallback(TaskManager taskManager, Object message) {
        // Delivers to whichever task processQueue took last, which may already have finished; if
        // none has been taken, the message is dropped.
        if (taskManager.currentTask != null) {
            taskManager.currentTask.invoke(message);
        }
    }

    /**
     * 静态执行给定任务
     */
    public static void runTaskOf(TaskManager taskManager, NovelBridgeCallback task) {
        taskManager.runTask(task);
    }

    /**
     * 静态更新工作状态
     */
    public static void triggerCheck(TaskManager taskManager) {
        taskManager.updateWorkerState();
    }

    /**
     * 静态处理任务队列
     */
    public static void runProcessQueue(TaskManager taskManager) {
        taskManager.processQueue();
    }

    /**
     * 设置当前状态
     */
    public final void setState(TaskState state) {
        // The field is written outside the lock; only the map update is synchronized. FINISHED
        // unregisters the name, and any other state registers this manager under a non-empty name.
        this.state = state;
        synchronized (taskMap) {
            if (state == TaskState.FINISHED) {
                taskMap.remove(getName());
            } else {
                String taskTag = getName();
                if (!TextUtils.isEmpty(taskTag)) {
                    taskMap.put(taskTag, this);
                }
            }
        }
    }

    /**
     * 任务处理
     */
    public final void processQueue() {
        // release current task and get next
        currentTask = null;
        // The head is read and removed under the queue lock because addTask may append from
        // another thread.
        synchronized (queue) {
            if (queue.isEmpty()) { // no task, quit
                return;
            }
            currentTask = queue.get(0);

            // 移除此任务
            queue.remove(0);
        }

        // handle the next task
        switch (currentTask.phase.ordinal()) {
            // Phase ordinal 1 sends the task to the main looper, where TaskHandler runs it and
            // calls updateWorkerState, so the worker posts nothing more until then. Any ordinal
            // other than 0 or 1 leaves the task unrun and ends the chain.
            case 1: // post to UI thread first
                mainHandler.obtainMessage(1, currentTask).sendToTarget();
                break;
            // Ordinal 0 runs the task on the worker thread that called processQueue, then
            // schedules the next run if any.
            case 0:  // run current task on the current thread
                runTask(currentTask);
                updateWorkerState();
                break;
            default:
                break;
        }
    }

    /**
     * 更新工作状态
     */
    public final void updateWorkerState() {
        // A next run is allowed when the last result info is null or asks to CONTINUE; any other
        // action leaves the remaining tasks queued.
        boolean idle = true;
        if (currentInfo != null) {
            idle = (currentInfo.action == NextStep.CONTINUE);
        }
        boolean has = queue != null && queue.size() > 0;
        if (!has) {
            if (keepAlive) {
                // release worker thread
                shutdown();
            } else {
                setState(TaskState.READY);
            }
        }
        // For example, with two tasks queued and action CONTINUE, another TaskRunner is posted;
        // with any other action nothing happens until startWorker is called again, since
        // startWorker itself does not check the action.
        if (has && idle) {
            startWorker();
        }
    }

    /**
     * 开始工作
     */
    public void startWorker() {
        if (queue.size() > 0) {
            // The LooperThread constructor blocks until its looper is ready, so the handler can be
            // built at once; the thread is reused until shutdown clears it.
            if (workerThread == null) {
                workerThread = new LooperThread(
                        "TaskManager_Thread_" + (!TextUtils.isEmpty(name) ? name : toString()));
                handler = new Handler(workerThread.looper);
                // A new thread goes through READY and then RUNNING, and each setState call updates
                // taskMap.
                setState(TaskState.READY);
            }
            setState(TaskState.RUNNING);
            // Each post runs processQueue once and takes a single task; further tasks come from
            // updateWorkerState posting again.
            handler.post(new TaskRunner(this));
        } else {
            if (keepAlive) {
                // release worker thread
                shutdown();
            } else {
                setState(TaskState.READY);
            }
        }
    }

    /**
     * 执行给定任务
     */
    public final void runTask(NovelBridgeCallback task) {
        if (task == null) {
            return;
        }
        // RUNNING and FINISHED are both set even if attach throws, because the exception is caught
        // and printed.
        task.setPhase(TaskPhase.RUNNING);
        try {
            // The task's info receives an operation wrapping the info left by the previous task,
            // and the returned operation's next becomes the info for the following task and for
            // updateWorkerState. A null taskInfo or null result sets currentInfo to null, which
            // counts as idle; if attach throws, currentInfo keeps its old value.
            TaskOperation result = task.taskInfo == null ? null : task.taskInfo.attach(
                    new TaskOperation(currentInfo));
            currentInfo = result == null ? null : result.next;
        } catch (Exception e) {
            e.printStackTrace();
        }
        task.setPhase(TaskPhase.FINISHED);
    }

    /**
     * 添加任务
     */
    public TaskManager addTask(NovelBridgeCallback task) {
        Objects.requireNonNull(task, "task is null");
        synchronized (queue) {
            // Sequence is the 1-based position among pending tasks at insertion: with two waiting,
            // the new task gets 3. Tasks already taken are not counted.
            task.sequence = queue.size() + 1;
            queue.add(task);
        }
        return this;
    }

    /**
     * 关闭当前任务控制器
     */
    public void shutdown() {
        // Quitting the looper stops the worker loop; the thread and handler are dropped, so a
        // later startWorker creates new ones. FINISHED also removes the name from taskMap.
        if (workerThread != null) {
            workerThread.looper.quit();
            workerThread = null;
        }
        handler = null;
        setState(TaskState.FINISHED);
    }

    /**
     * 返回名称
     */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Name = " + name + "  State = " + state + "  " + super.toString();
    }
}
