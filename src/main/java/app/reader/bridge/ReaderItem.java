package app.reader.bridge;

/**
 * Marker interface with no methods, implemented by ItemWrapper, ChapterListWrapper and
 * ReaderMethodDispatcher.
 */
public interface ReaderItem {}
