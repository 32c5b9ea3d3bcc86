/*
 * Callbacks fired when a book is selected or deselected, keyed by a long value.
 */
package app.shelf.adapter.listener;

public interface ShelfItemListener {
    void onItemSelected(long book);

    void onItemDeselected(long book);

}
