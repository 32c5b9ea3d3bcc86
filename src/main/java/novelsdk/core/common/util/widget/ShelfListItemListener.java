package novelsdk.core.common.util.widget;

/**
 * A shelf page that updates a book's row state, keyed by gid, when the book is added or removed.
 */
public interface ShelfListItemListener {
    void updateBookStatus(long gid);

    void removeBookStatus(long gid);
}
