package bookkit.base.novel.reader;

/**
 * The host's callback for the reader's look: it hears when the reader switches between the day
 * and night themes.
 */
public interface ReaderCallback {
    void setNightMode(boolean nightMode);

    void onThemeChanged(boolean nightMode);
}
