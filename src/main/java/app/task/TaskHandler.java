/*
 * Handler that moves task work onto the looper it is built with; TaskManager builds it on the main
 * looper. Message 1 runs the given task and then rechecks the worker state. Message 2 hands its
 * object to whichever task is current when the message is handled.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import common.feature.core.task.bridge.NovelBridgeCallback;

/**
 * 消息调度， 消息执行的线程由Handler()当时所在的环境确定
 */
public class TaskHandler extends Handler {

    public final TaskManager taskManager;

    public TaskHandler(TaskManager manager, Looper looper) {
        super(looper);
        taskManager = manager;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:  // 运行一个任务
                NovelBridgeCallback task = (NovelBridgeCallback) msg.obj;
                TaskManager.runTaskOf(taskManager, task);
                TaskManager.triggerCheck(taskManager);
                break;
            case 2:  // 回调
                TaskManager.dispatchCallback(taskManager, msg.obj);
                break;
        }

    }
}
