package app.reader.ui;

/**
 * How the reader's pages may be turned with the finger: by tapping, by flicking, or both.
 */
public enum FlickMode {
    byTap,
    byFlick,
    byTapAndFlick
}
