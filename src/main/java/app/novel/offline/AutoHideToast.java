/*
 * Keeps a toast on screen past its normal lifetime by showing it again and again on a timer, then
 * cancels it after a set delay. start creates two timers: one shows the toast every 3500 ms, and
 * the other fires once after delay milliseconds to cancel the toast and the repeating timer. stop
 * does both at once. Show and cancel calls are passed to NovelShelfUtils.runAsync.
 */
package app.novel.offline;

import android.widget.Toast;

import java.util.Timer;

import app.novel.reader2.NovelLog;
import app.novel.shelf.NovelShelfUtils;

public class AutoHideToast {

    public Toast toast;
    public Timer repeatTimer;
    public Timer delayTimer;
    public int delay;

    public AutoHideToast(Toast toast, int delay) {
        this.toast = toast;
        this.delay = delay;
    }

    public void postCancelToast(Toast toast) {
        NovelShelfUtils.runAsync(new ToastCancelTask(this, toast));
    }

    public void showToast(Toast toast) {
        NovelShelfUtils.runAsync(new ToastShowTask(this, toast));
    }

    public void start() {
        try {
            repeatTimer = new Timer();
            // There is no initial delay, so the toast appears at once and then every 3500 ms until
            // it is cancelled.
            repeatTimer.schedule(new ToastRepeatTask(this), 0, 3500);
            delayTimer = new Timer();
            delayTimer.schedule(new DelayedToastTask(this), delay);

        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * stop may run before start; the null checks cover timers that were never created.
     */
    public void stop() {
        try {
            postCancelToast(toast);
            if (repeatTimer != null) {
                repeatTimer.cancel();
            }
            if (delayTimer != null) {
                delayTimer.cancel();
            }

        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }
}
