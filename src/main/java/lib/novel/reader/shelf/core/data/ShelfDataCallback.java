package lib.novel.reader.shelf.core.data;

/**
 * A shelf page that loads its book data from the server when asked.
 */
public interface ShelfDataCallback {
    void loadShelfData();
}
