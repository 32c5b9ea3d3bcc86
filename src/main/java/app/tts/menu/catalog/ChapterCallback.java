package app.tts.menu.catalog;

/**
 * Empty marker type; ChapterClickListener casts it to CatalogViewCallback before use.
 */
public interface ChapterCallback {
}
