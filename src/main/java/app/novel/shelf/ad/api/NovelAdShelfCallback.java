/*
 * Adds nothing to the visibility getter and setter it inherits.
 */
package app.novel.shelf.ad.api;

public interface NovelAdShelfCallback extends AdShelfStateHolder {
}
