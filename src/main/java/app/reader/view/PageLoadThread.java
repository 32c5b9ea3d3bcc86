/*
 * Runs a background thread that loads chapters from a FIFO queue of page holders, one chapter
 * index per entry, starting each chapter at the position formatted from zeros. It holds its
 * adapter through a weak reference. Callers add work with addTask, and the loop takes it with
 * takeNext; both lock on the thread object. When the queue is empty, the loop instead checks
 * whether to show the auto-buy dialog, then sleeps 500 ms. Setting stopped, through clearAndStop
 * or an interrupt during the sleep, ends the loop at its next pass.
 */
package app.reader.view;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.reader.bridge.BookInfo;
import app.reader.menu.ReaderHelper;

public class PageLoadThread extends Thread {

    /**
     * A weak reference, so the thread does not keep the adapter alive. Once the adapter is
     * collected, addTask drops tasks and checkAutoBuyTrigger does nothing.
     */
    public WeakReference<ShiftPageAdapter> activityRef;

    public LinkedList<PageHolder> pendingTasks;

    /**
     * Scratch copy of the queue that addTask scans for duplicates; it is refilled on every call
     * rather than allocated.
     */
    public LinkedList<PageHolder> snapshotTasks;

    /**
     * Checked only at the top of each loop pass, so a chapter load already running finishes before
     * the thread exits.
     */
    public boolean stopped;

    public PageHolder currentTask;

    public PageLoadThread(ShiftPageAdapter adapter) {
        activityRef = new WeakReference<>(adapter);
        this.setPriority(MAX_PRIORITY);
        pendingTasks = new LinkedList<>();
        snapshotTasks = new LinkedList<>();
    }

    /**
     * A task is dropped when ads are disabled, the adapter is gone, the task is null, its chapter
     * is out of the adapter's range, or that chapter index is already queued. For example, with
     * chapters 3 and 5 queued, adding 5 returns without change.
     */
    public synchronized void addTask(PageHolder task) {
        if (!ShiftPageViewController.isAdEnabled()) {
            return;
        }
        if (activityRef != null) {
            ShiftPageAdapter activity = activityRef.get();
            if (activity != null) {
                if (task != null && activity.isChapterInRange(task.index)) {
                    // skip a chapter that is already queued
                    snapshotTasks.clear();
                    snapshotTasks.addAll(pendingTasks);
                    for (PageHolder task2 : snapshotTasks) {
                        if (task2.index == task.index) {
                            return;
                        }
                    }
                    pendingTasks.add(task);
                }
                this.notifyAll();
            }
        }
    }

    public synchronized void clearAndStop() {
        if (pendingTasks != null) {
            pendingTasks.clear();
        }
        stopped = true;
    }

    @Override
    public void run() {
        if (activityRef == null) {
            return;
        }
        ShiftPageAdapter activity = activityRef.get();
        if (activity == null) {
            return;
        }
        while (true) {
            // The timestamp is written on every pass, including the final one that sees stopped.
            ShiftPageAdapter.setLastLoadTimeOf(activity, System.currentTimeMillis());
            if (stopped) {
                return;
            }
            currentTask = takeNext();
            try {
                if (currentTask != null) {
                    currentTask.pageManager.loadChapter(
                            currentTask.index,
                            PageModelList.formatPosition(0, 0, 0)
                    );
                } else {
                    checkAutoBuyTrigger();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // keep draining the queue without sleeping while tasks are pending
            if (currentTask != null &&
                    (pendingTasks != null && pendingTasks.size() != 0)) {
                continue;
            }


            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                stopped = true;
            }
        }
    }

    /**
     * Returns the oldest task, or null when the queue is empty.
     */
    public final synchronized PageHolder takeNext() {
        if (pendingTasks.size() > 0) {
            return pendingTasks.removeFirst();
        }
        return null;
    }

    /**
     * Shows the auto-buy dialog only when all five hold: the book name is empty, the auto_buy
     * config is not "1", the current page's segment is READY, ad_mode is not "1", and danmu is
     * enabled. If book info or the page model list is missing, no dialog is shown.
     */
    public final void checkAutoBuyTrigger() {
        if (activityRef == null) {
            return;
        }
        ShiftPageAdapter activity = activityRef.get();
        if (activity == null
                || ShiftPageAdapter.getReaderCallbackOf(activity) == null) {
            return;
        }
        boolean shouldTrigger = false;
        BookInfo info = ReaderHelper.getBookInfo();
        PageModelList models = ShiftPageAdapter.getPageModelList();
        if (info != null && models != null) {
            boolean hasBookName =
                    !TextUtils.isEmpty(info.getBookName());
            boolean autoBuyEnabled =
                    TextUtils.equals(ReaderHelper.getConfigValue("auto_buy"), "1");

            boolean chapterReady =
                    models.getSegmentText(ShiftPageAdapter.getReaderCallbackOf(activity).getCurrentPageIndex())
                            == ChapterStatus.READY;

            boolean adMode = "1".equals(
                    info.getConfig("ad_mode")
            );

            boolean danmuEnabled = ReaderHelper.isDanmuEnabled();
            shouldTrigger = !hasBookName &&
                    !autoBuyEnabled &&
                    chapterReady &&
                    !adMode &&
                    danmuEnabled;
        }
        if (shouldTrigger) {
            ShiftPageAdapter.getReaderCallbackOf(activity).showAutoBuyDialog(true);
        }
    }

    /**
     * Unlike clearAndStop, this empties the queue but leaves the thread running.
     */
    public synchronized void clearTasks() {
        if (pendingTasks != null) {
            pendingTasks.clear();
        }
    }
}
