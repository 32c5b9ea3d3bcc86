package novelsdk.reader.core.base.task;

import app.novel.offline.ScheduledTaskTimer;
import app.novel.sdk.biz.main.act.ActTaskState;

/**
 * Starts the reading-time task of the reader's activity (act) tasks once per reader session: the
 * pending flag is set and the bottom countdown timer, when one is set up, schedules its next step.
 * The reader's close clears the flag again (ActTaskState).
 */
public final class ReadTimeTaskManager {
    private ReadTimeTaskManager() {
    }

    public static void start() {
        if (!ActTaskState.pendingStart.compareAndSet(false, true)) {
            return;
        }
        ScheduledTaskTimer timer = ScheduledTaskTimer.instance;
        if (timer != null && !ScheduledTaskTimer.isScheduled) {
            timer.scheduleNext();
        }
    }
}
