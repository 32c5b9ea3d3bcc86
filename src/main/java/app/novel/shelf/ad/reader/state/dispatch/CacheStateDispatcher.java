package app.novel.shelf.ad.reader.state.dispatch;

/**
 * Process-wide flags of the reader ad's dispatched cache state. An attached ad host turns it on
 * (enabled, not yet filled); readers of the state see the latest write.
 */
public final class CacheStateDispatcher {
    public static volatile boolean enabled;
    public static volatile boolean filled;

    private CacheStateDispatcher() {
    }

    public static void setEnabled(boolean isEnabled, boolean isFilled) {
        enabled = isEnabled;
        filled = isFilled;
    }
}
