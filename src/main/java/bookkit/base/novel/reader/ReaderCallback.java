package bookkit.base.novel.reader;

/**
 * The host's callback for the reader: it hears when the reader switches between the day and
 * night themes, and how long voice playback ran.
 */
public interface ReaderCallback {
    void setNightMode(boolean nightMode);

    void onThemeChanged(boolean nightMode);

    /** Voice playback from start to end (ms since the epoch) ended for the reason given. */
    void reportVoiceDuration(long start, long end, String reason);
}
