package app.novel.sdk.biz.main.act;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reader-session state of the activity (act) tasks: whether a task start is waiting and which task
 * is running now. Cleared when the reader closes.
 */
public class ActTaskState {
    public static final AtomicBoolean pendingStart = new AtomicBoolean(false);
    /** Id of the task that is running now; null when none. */
    public static String primaryActive;
}
