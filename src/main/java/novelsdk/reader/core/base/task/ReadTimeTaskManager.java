package novelsdk.reader.core.base.task;

import app.novel.offline.ScheduledTaskTimer;
import app.novel.sdk.biz.main.act.ActTaskState;

/**
 * Starts the reading-time task of the reader's activity (act) tasks: the bottom countdown timer,
 * once the act data has set it up, schedules its next step; before that the start is kept waiting
 * (ActTaskState.pendingStart), and the reader's close clears it again.
 */
public final class ReadTimeTaskManager {
    private ReadTimeTaskManager() {
    }

    public static void start() {
        ScheduledTaskTimer timer = ScheduledTaskTimer.instance;
        if (timer == null) {
            ActTaskState.pendingStart.set(true);
            return;
        }
        ActTaskState.pendingStart.set(false);
        if (!ScheduledTaskTimer.isScheduled) {
            timer.scheduleNext();
        }
    }
}
