package engine.core.view.api.model;

/**
 * Something the page widget paints into a strip bitmap of its own above or below the page text.
 */
public interface PagePainter {
    /** Height in pixels of the strip this painter fills. */
    int getHeight();
}
