package novelkit.core.shelf.data.listener;

/**
 * A shelf tab told when its page is shown, hidden or destroyed.
 */
public interface ShelfChangeListener {
    void onTabShown();

    void onTabHidden();

    void onTabDestroyed();
}
