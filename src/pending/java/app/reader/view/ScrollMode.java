package app.reader.view;

/**
 * What the page animation is doing: nothing, following the finger, or finishing a turn forward or
 * back on its own.
 */
public enum ScrollMode {
    NoScrolling,
    ManualScrolling,
    AnimatedScrollingForward,
    AnimatedScrollingBackward
}
