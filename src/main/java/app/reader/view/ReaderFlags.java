package app.reader.view;

/**
 * Switches of the shift page list. enabled: the list fetches chapters itself (a paid chapter
 * that is not the one on screen is requested for it); prepared: its first chapter has been laid
 * out, so pending jumps can be applied. While enabled but not prepared, pending jumps are dropped.
 */
public final class ReaderFlags {
    public static volatile boolean enabled;
    public static volatile boolean prepared;

    private ReaderFlags() {
    }
}
