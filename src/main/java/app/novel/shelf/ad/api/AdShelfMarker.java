/*
 * Declares no methods; implementing it only gives a class this type.
 */
package app.novel.shelf.ad.api;

public interface AdShelfMarker {
}
