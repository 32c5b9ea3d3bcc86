package app.reader.view;

/**
 * What the page animation is doing: nothing, following the finger, or finishing a turn forward or
 * back on its own.
 */
public enum ScrollMode {
    NoScrolling(false),
    ManualScrolling(false),
    AnimatedScrollingForward(true),
    AnimatedScrollingBackward(true);

    /**
     * True while the turn runs on its own (not under the finger); both names are read.
     */
    public final boolean animated;
    public final boolean enabled;

    ScrollMode(boolean animated) {
        this.animated = animated;
        this.enabled = animated;
    }
}
