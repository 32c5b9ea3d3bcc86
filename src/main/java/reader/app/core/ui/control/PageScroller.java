package reader.app.core.ui.control;

/**
 * The host's scroller for the reading page; the page widget only keeps the one it is given.
 */
public interface PageScroller {
}
