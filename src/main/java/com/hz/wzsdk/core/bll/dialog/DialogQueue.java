/*
 * Shows queued dialogs one at a time in arrival order. addEntry appends to the queue and calls
 * dispatch, which starts showNext only when no run is active. The shown entry stays at the head
 * until its dismiss listener polls it and shows the next one. When the queue runs out,
 * dispatchEmpty resets the state, notifies listeners and posts the event name on EventBus.
 * adShowing marks an AdDialog whose show was requested but has not yet reported onShow, so a
 * priority entry arriving then can swap the ad's close layout.
 */
package com.hz.wzsdk.core.bll.dialog;

import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

public class DialogQueue {
    /**
     * True from the first dispatch until dispatchEmpty; while set, new entries only wait in the
     * queue.
     */
    boolean running;
    boolean adShowing;
    public final String eventName = "queue_empty_event";

    List<QueueListener> listeners;

    LinkedBlockingQueue<DialogQueueManager2.DialogEntry> tasks;

    public DialogQueue() {
        tasks = new LinkedBlockingQueue<>();
        listeners = new ArrayList<>();
    }

    public interface QueueListener {
        void onQueueEmpty();
    }

    private boolean hasPriorityEntry() {
        for (DialogQueueManager2.DialogEntry entry : tasks) {
            if (entry.priority) {
                return true;
            }
        }
        return false;
    }

    private void dispatchEmpty() {
        running = false;
        tasks.clear();

        for (QueueListener listener : listeners) {
            listener.onQueueEmpty();
        }
        EventBus.getDefault().post(eventName);
    }

    private void showNext() {
        if (tasks.isEmpty()) {
            dispatchEmpty();
            return;
        }
        // peek rather than poll: the head stays queued while shown, so isEmpty is false and
        // addEntry's peek sees the showing entry.
        DialogQueueManager2.DialogEntry current = tasks.peek();
        if (current.dialog != null) {
            if (!current.dialog.isShowing()) {
                current.dialog.addStateListener(new BaseDialog.DialogListener() {
                    @Override
                    public void onShow() {
                        // Clears the flag, so the close-layout swap only applies between the show
                        // call and onShow.
                        adShowing = false;
                    }

                    @Override
                    public void onDismiss() {
                        // The dismissed head is removed only now, and showing continues with the
                        // next entry.
                        tasks.poll();
                        showNext();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onResume() {

                    }
                });
                if (current.dialog instanceof AdDialog) {
                    adShowing = true;
                    ((AdDialog)current.dialog).show();
                } else {
                    current.dialog.show();
                }
                return;
            }
        }
        // A head with a null dialog, or one already showing, ends the run, and dispatchEmpty
        // discards every remaining entry, not just the head.
        dispatchEmpty();
    }

    private void dispatch() {
        if (running) {
            return;
        }
        running = true;
        showNext();
    }

    public void addListener(QueueListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public void addEntry(DialogQueueManager2.DialogEntry entry) {
        if (entry == null) {
            return;
        }
        // 队列中已有高优先级弹窗时不再加入新的高优先级弹窗
        boolean hasPriority = hasPriorityEntry();
        // With one priority entry already queued, a second priority entry is dropped; non-priority
        // entries are still accepted.
        if (entry.priority && hasPriority) {
            return;
        }
        DialogQueueManager2.DialogEntry showing = tasks.peek();
        // A priority entry arriving during an AdDialog show swaps its close layout; running stays
        // set, so the entry is shown when the AdDialog is dismissed.
        if (entry.priority && showing != null && adShowing) {
            if (showing.dialog instanceof AdDialog) {
                ((AdDialog) showing.dialog).overrideCloseLayout();
                adShowing = false;
            }

        }
        // Appended at the tail whatever its priority; priority never reorders the queue.
        tasks.add(entry);
        dispatch();
    }

    public void addDialogWithPriority(BaseDialog dialog, boolean priority) {
        addEntry(new DialogQueueManager2.DialogEntry(dialog, priority));
    }

    public void addDialog(BaseDialog dialog) {
        addEntry(new DialogQueueManager2.DialogEntry(dialog));
    }

    public boolean isEmpty() {
        return tasks.isEmpty();
    }

    public void removeListener(QueueListener listener) {
        if (listener == null) {
            return;
        }
        // indexOf uses equals, and only the first matching listener is removed.
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listeners.remove(index);
        }
    }
}
