/*
 * Shows queued dialogs one at a time, with priority entries ordered first. A run starts on enqueue
 * when none is active. Each dialog's dismiss callback removes its entry and shows the next one. An
 * empty queue ends the run and notifies listeners and EventBus. A priority entry that arrives
 * while an AdDialog head is still waiting for its onShow overrides that ad's close layout and
 * starts a new showNext.
 */
package com.hz.wzsdk.core.bll.dialog;

import android.annotation.SuppressLint;

import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * 按优先级依次显示对话框的队列，高优对话框到来时会打断正在显示的广告
 */
public class DialogQueueManager2 {
    /**
     * Posted to the default EventBus each time a run ends, whether the queue drained or was cut
     * short.
     */
    public final String queueEmptyEvent = "queue_empty_event";
    @SuppressLint("NewApi")
    PriorityQueue<DialogEntry> dialogQueue;
    List<QueueListener> listeners; // 监听器列表
    boolean running; //队列状态，正在处理, 发生在显示第一个后，直到队列空了，或者被打断时
    boolean adShowing; // 广告已请求显示，尚未回调 onShow

    public DialogQueueManager2() {
        this.dialogQueue = new PriorityQueue<>(new PriorityComparator());
        this.listeners = new ArrayList<>(); // 初始化监听器列表
    }

    // 优先级比较器
    public class PriorityComparator implements Comparator<DialogEntry> {
        /**
         * Only the priority flag is compared, so entries with equal flags tie, and PriorityQueue
         * gives no FIFO order among ties.
         */
        @Override
        public int compare(DialogEntry e1, DialogEntry e2) {
            // 高优先级排在前面
            if (e1.priority && !e2.priority) {
                return -1;
            } else if (!e1.priority && e2.priority) {
                return 1;
            } else if (e1.priority && e2.priority) {
                return 0;
            }
            return 0;
        }
    }

    public static class DialogEntry {
        public BaseDialog dialog;
        public boolean priority;

        public DialogEntry(BaseDialog dialog) {
            this.dialog = dialog;
        }

        public DialogEntry(BaseDialog dialog, boolean priority) {
            this.dialog = dialog;
            this.priority = priority;
        }
    }

    private boolean hasHighPriority() {
        boolean has = false;
        for (DialogEntry entry : dialogQueue) {
            if (entry.priority) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Ends a run. Clearing running lets the next enqueue start again, and any entries still queued
     * are dropped before listeners are told.
     */
    private void notifyQueueEmpty() {
        running = false;
        dialogQueue.clear();
        for (QueueListener mListenerReff : listeners) {
            QueueListener mListener = mListenerReff;
            mListener.onQueueEmpty();
        }
        EventBus.getDefault().post(queueEmptyEvent);
    }

    private void showNext() {
        //如果队列为空，则结束处理
        if (dialogQueue.isEmpty()) {
            //恢复处理状态
            notifyQueueEmpty();
            return;
        }
        //查看队首对象
        DialogEntry entry = dialogQueue.peek();
        BaseDialog dialog = entry.dialog;
        // A null dialog, or one whose canShow is false, ends the run like an empty queue and
        // discards every entry behind it too.
        if (dialog == null || !dialog.canShow()) {
            notifyQueueEmpty();
            return;
        }
        //设置状态监听，关闭订阅，关闭后将进入下一轮
        dialog.setStatusListener(new BaseDialog.StatusListener() {
            @Override
            public void onDismiss() {
                // Removes this exact entry rather than polling, because a priority entry may have
                // become the head after this dialog was shown.
                dialogQueue.remove(entry);
                showNext();
            }

            @Override
            public void onShow() {
                adShowing = false;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onResume() {
            }
        });
        if (dialog instanceof AdDialog) { //广告
            // Set before show so that enqueue can tell the ad has been requested but has not yet
            // reported onShow.
            adShowing = true;
            ((AdDialog) dialog).show();
        } else {
            dialog.show();
        }
    }

    private void tryShowNext() {
        if (running) return;
        running = true;
        // 显示下一个弹窗
        showNext();
    }

    /**
     * 添加监听器
     */
    public void addListener(QueueListener listener) {
        if (listener == null) return;
        listeners.add(listener);
    }

    /**
     * 添加对话框
     */
    public void enqueue(DialogEntry entry) {
        if (entry == null) return;
        boolean hasPri = hasHighPriority();
        //队列中已有高优时，不再加入新的高优
        if (entry.priority && hasPri) {
            // At most one priority entry is queued at a time, and a second one is dropped while
            // the first is pending.
            return;
        }
        //高优对话框到来时打断正在显示的广告
        DialogEntry current = dialogQueue.peek();
        // Example: an AdDialog head has been asked to show but has not shown yet, and a priority
        // entry arrives. The ad's close layout is overridden and running is reset, so tryShowNext
        // calls showNext. The new entry sorts first, so it is shown, while the ad entry stays
        // queued.
        if (entry.priority && current != null && adShowing && current.dialog instanceof AdDialog) {
            ((AdDialog) current.dialog).overrideCloseLayout();
            adShowing = false;
            running = false;
        }
        dialogQueue.add(entry);
        tryShowNext();
    }

    /**
     * 便捷方法，直接添加对话框到队列
     * priority 为 true 时高优先级
     */
    public void addDialogWithPriority(BaseDialog dialog, boolean priority) {
        enqueue(new DialogEntry(dialog, priority));
    }

    /**
     * 便捷方法，直接添加对话框到队列
     * 未定义优先级，默认为 false
     */
    public void addDialog(BaseDialog dialog) {
        this.enqueue(new DialogEntry(dialog));
    }

    public boolean isQueueEmpty() {
        return dialogQueue.isEmpty();
    }

    /**
     * 移除监听器
     */
    public void removeListener(QueueListener listener) {
        if (listener == null) return;
        // indexOf matches by equals, and only the first match is removed.
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listeners.remove(index);
        }
    }

    public interface QueueListener {
        void onQueueEmpty();
    }
}
