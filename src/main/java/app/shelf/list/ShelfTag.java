/*
 * An empty marker interface. Implementing it adds no members or behavior.
 */
package app.shelf.list;

public interface ShelfTag {
}
