/*
 * Empty marker interface with no methods; it only tags implementing types.
 */
package app.novel.shelf3;

public interface ShelfMarker {
}
