/*
 * Routes dialogs to a separate queue per activity, keyed by the activity's hashCode. On API 24 (N)
 * and above it uses DialogQueueManager2 instances kept in hashMap; below that it uses DialogQueue
 * instances kept in hashMap2. Each addTask overload creates the activity's queue on first use and
 * forwards the dialog or entry to it. hasDialogTask reports whether that queue still holds
 * dialogs. The shown code never removes a queue from either map, so each map grows by one queue
 * per new activity.
 */
package com.hz.wzsdk.core.bll.dialog;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.hz.wzsdk.common.base.dialog.BaseDialog;

import java.util.concurrent.ConcurrentHashMap;

public enum DialogQueueManager {
    INSTANCE;

    ConcurrentHashMap<Integer, DialogQueueManager2> hashMap = new ConcurrentHashMap<>();

    ConcurrentHashMap<Integer, DialogQueue> hashMap2 = new ConcurrentHashMap<>();

    public void addTask(Activity activity, BaseDialog dialog) {
        // The key is the activity's hashCode, so repeated calls with the same Activity instance
        // reach the same queue.
        int code = activity.hashCode();
        // The SDK level picks which queue type and map are used; the same activity always takes
        // the same branch on a given device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DialogQueueManager2 queue = hashMap.get(code);
            // The first dialog for an activity creates and stores its queue; later calls reuse it.
            if (queue == null) {
                queue = new DialogQueueManager2();
                hashMap.put(code, queue);
            }
            queue.addDialog(dialog);
        } else {
            DialogQueue queue2 = hashMap2.get(code);
            if (queue2 == null) {
                queue2 = new DialogQueue();
                hashMap2.put(code, queue2);
            }
            queue2.addDialog(dialog);
        }
    }

    /**
     * Returns false when no queue was ever created for this activity; otherwise returns whether
     * the queue holds pending dialogs.
     */
    public boolean hasDialogTask(Activity activity) {
        int code = activity.hashCode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DialogQueueManager2 queue = hashMap.get(code);
            if (queue == null) {
                return false;
            }
            // Pending dialogs include the one currently showing, since DialogQueue keeps the shown
            // entry queued until it is dismissed.
            return !queue.isQueueEmpty();
        } else {
            DialogQueue queue2 = hashMap2.get(code);
            if (queue2 == null) {
                return false;
            }
            return !queue2.isEmpty();
        }
    }

    public void addTask(Activity activity, DialogQueueManager2.DialogEntry entry) {
        int code = activity.hashCode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DialogQueueManager2 queue = hashMap.get(code);
            if (queue == null) {
                queue = new DialogQueueManager2();
                hashMap.put(code, queue);
            }
            queue.enqueue(entry);
        } else {
            DialogQueue queue2 = hashMap2.get(code);
            if (queue2 == null) {
                queue2 = new DialogQueue();
                hashMap2.put(code, queue2);
            }
            // DialogQueue.addEntry silently ignores null entries and a second priority entry.
            queue2.addEntry(entry);
        }
    }

    public void addTask(Activity activity, BaseDialog dialog, boolean priority) {
        int code = activity.hashCode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DialogQueueManager2 queue = hashMap.get(code);
            if (queue == null) {
                queue = new DialogQueueManager2();
                hashMap.put(code, queue);
            }
            queue.addDialogWithPriority(dialog, priority);
        } else {
            DialogQueue queue2 = hashMap2.get(code);
            if (queue2 == null) {
                queue2 = new DialogQueue();
                hashMap2.put(code, queue2);
            }
            queue2.addDialogWithPriority(dialog, priority);
        }

        // Logs how many activities have a queue in each map.
        Log.e("pgaipcdialogqueue", "hashMap-->"+hashMap.size());
        Log.e("pgaipcdialogqueue", "hashMap2-->"+hashMap2.size());
    }
}
