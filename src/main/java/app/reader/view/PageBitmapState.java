package app.reader.view;

/**
 * Where a page's bitmap stands in the scroll-mode cache: nothing drawn, being drawn, or ready.
 */
public enum PageBitmapState {
    empty,
    preparing,
    ready
}
