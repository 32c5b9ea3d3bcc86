/*
 * Runnable that ends the holder's voice playback session, reporting it blocked first and then
 * ended; the session is read when the task runs.
 */
package app.reader.ui;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class VoicePlayStopTask implements Runnable {
    public final PlaybackHolder service;

    public VoicePlayStopTask(PlaybackHolder service) {
        this.service = service;
    }

    @Override
    public void run() {
        VoicePlayManager.onSessionBlocked(service.session);
        VoicePlayManager.onSessionEnd(service.session);
    }
}
