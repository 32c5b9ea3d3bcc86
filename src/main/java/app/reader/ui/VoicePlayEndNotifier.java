/*
 * Reports a voice playback duration to the callback when run, from the owner's play start time
 * until the current time, together with a fixed message string.
 */
package app.reader.ui;

import org.geometerplus.fbreader.fbreader.VoicePlayManager$4;

import bookkit.base.novel.reader.ReaderCallback;

public class VoicePlayEndNotifier implements Runnable {
    public final VoicePlayManager$4 owner;
    public final ReaderCallback reporter;

    public VoicePlayEndNotifier(VoicePlayManager$4 owner, ReaderCallback reporter) {
        this.owner = owner;
        this.reporter = reporter;
    }

    @Override
    public void run() {
        this.reporter.reportVoiceDuration(this.owner.this$0.getPlayStartTime(), System.currentTimeMillis(), "AI多角色朗读试听时长已用完");
    }
}
