package app.reader.ui;

/**
 * Kind of tap the gesture handler reports to the tap zones: a single tap when double taps are off,
 * a single tap once no double tap followed, or a double tap.
 */
public enum TapType {
    singleTap,
    singleNotDoubleTap,
    doubleTap
}
