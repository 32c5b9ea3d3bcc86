package novel.reader.engine.app;

/**
 * A host activity that can speak: the page widget has it read the sold-out chapter notice aloud,
 * together with the playback time it was reached at.
 */
public interface VoiceHost extends HostActivity {
    void speakNotice(String notice, long playbackTime);
}
