/*
 * Steps a remaining time down through a list of thresholds using a java.util.Timer. Each
 * scheduleNext call finds the first threshold below remainingMillis and schedules a
 * BottomActTimerTask for the gap. It then lowers remainingMillis to that threshold. A single
 * instance comes from getInstance, the static isScheduled flag records whether a task was
 * scheduled, and cancel ends the timer permanently.
 */
package app.novel.offline;

import app.novel.shelf3.ShelfEntryPair;

import java.util.Timer;

public class ScheduledTaskTimer {
    public static ScheduledTaskTimer instance;
    public static boolean isScheduled;
    public ShelfEntryPair callback;
    /**
     * Scanned in order and the first entry below the remaining time is used, so a descending list
     * walks the thresholds one by one.
     */
    public long[] delays;
    public long remainingMillis;
    public Timer timer = new Timer();

    public ScheduledTaskTimer(long remainingMillis, long[] delays) {
        this.delays = delays;
        this.remainingMillis = remainingMillis;
    }

    /**
     * ms and delays only take effect on the first call; later calls return the existing instance
     * unchanged.
     */
    public static ScheduledTaskTimer getInstance(long ms, long[] delays) {
        if (instance == null) {
            synchronized (ScheduledTaskTimer.class) {
                if (instance == null) {
                    instance = new ScheduledTaskTimer(ms, delays);
                }
            }
        }
        return instance;
    }

    // Waits until the remaining time drops to the next threshold in delays, or cancels when none is left.
    public void scheduleNext() {
        // A non-positive remaining time returns without cancelling, so isScheduled and the timer
        // are left as they are.
        if(remainingMillis <= 0) {
            return;
        }
        long delay = -1L;
        if(remainingMillis > 0 || delays.length > 0) {
            // Example: remaining 10000 with delays {5000, 1000} waits 5000 and leaves 5000; the
            // next call waits 4000 and leaves 1000; then nothing is below 1000, so the timer is
            // cancelled.
            for (long i : delays) {
                if (remainingMillis > i) {
                    delay = remainingMillis - i;
                    break;
                }
            }
        }

        if(delay > 0 && timer != null) {
            isScheduled = true;
            try {
                timer.schedule(new BottomActTimerTask(this), delay);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // After this, remainingMillis equals the chosen threshold, ready for the next call.
            remainingMillis -= delay;
        } else {
            cancel();
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so it is set to null; any later scheduleNext then
     * falls through to cancel.
     */
    public void cancel() {
        isScheduled = false;
        if(timer != null) {
            timer.cancel();
        }
        timer = null;
    }
}
