/*
 * Timer task that asks its AutoHideToast to show the toast again each time it fires.
 */
package app.novel.offline;

import java.util.TimerTask;

public class ToastRepeatTask extends TimerTask {

    public final AutoHideToast outer;

    public ToastRepeatTask(AutoHideToast outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.showToast(outer.toast);
    }
}
