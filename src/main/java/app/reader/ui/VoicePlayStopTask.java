package app.reader.ui;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class VoicePlayStopTask implements Runnable {
    public final PlaybackHolder service;

    public VoicePlayStopTask(PlaybackHolder service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Two VoicePlayManager calls on the held session, always in this order.
        VoicePlayManager.qsH2fŗqsH2f૦ŗ(service.session);
        VoicePlayManager.w0njUļw0njUഽļ(service.session);
    }
}
