/*
 * Marker interface with no methods, used only to tag types.
 */
package app.shelf.adapter.listener;

public interface ShelfItemMarker {
}
