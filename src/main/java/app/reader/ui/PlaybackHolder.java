package app.reader.ui;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

/**
 * Holds the voice playback session a stop task works on.
 */
public class PlaybackHolder {
    public final VoicePlayManager session;

    public PlaybackHolder(VoicePlayManager session) {
        this.session = session;
    }
}
