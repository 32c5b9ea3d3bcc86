/*
 * Runnable that reports an expired voice trial to the reader host, covering the span from the
 * manager's play start time until now.
 */
package app.reader.ui;

import org.geometerplus.fbreader.fbreader.VoicePlayManager$4;

import app.reader.bridge.ReaderHost;

public class TrialExpiredNotifier implements Runnable {
    public final VoicePlayManager$4 listener;
    public final ReaderHost tracker;

    public TrialExpiredNotifier(VoicePlayManager$4 listener, ReaderHost tracker) {
        this.listener = listener;
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // The end time is taken when the task runs, not when it was created.
        tracker.reportTrialExpired(listener.this$0.getPlayStartTime(), System.currentTimeMillis(), "AI多角色朗读试听时长已用完");
    }
}
