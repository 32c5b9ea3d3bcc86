package novelapp.module.core.shelf.manager.store;

/**
 * A shelf page that reloads its list from the stored shelf data.
 */
public interface ShelfDataListener {
    void refreshData();

    void updateAllData();
}
