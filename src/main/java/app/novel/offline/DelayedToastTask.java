/*
 * One-shot task that AutoHideToast schedules after its delay. It cancels the toast and stops the
 * repeating timer, so the toast is not shown again.
 */
package app.novel.offline;

import java.util.TimerTask;

public class DelayedToastTask extends TimerTask {

    public final AutoHideToast outer;

    public DelayedToastTask(AutoHideToast outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.postCancelToast(outer.toast);
        if (outer.repeatTimer != null) {
            outer.repeatTimer.cancel();
        }
    }
}
