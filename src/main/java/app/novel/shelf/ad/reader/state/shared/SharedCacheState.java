package app.novel.shelf.ad.reader.state.shared;

/**
 * Process-wide flags of the reader ad's shared cache state. An attached ad host turns it on
 * (enabled, not yet filled); readers of the state see the latest write.
 */
public final class SharedCacheState {
    public static volatile boolean enabled;
    public static volatile boolean filled;

    private SharedCacheState() {
    }

    public static void setEnabled(boolean isEnabled, boolean isFilled) {
        enabled = isEnabled;
        filled = isFilled;
    }
}
