package novelkit.shelf.base.pull.listener;

/**
 * Told when a pull to refresh starts on the shelf list.
 */
public interface ShelfPullListener {
    void onRefreshStart();
}
