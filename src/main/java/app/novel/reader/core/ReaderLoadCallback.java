package app.novel.reader.core;

/**
 * Told when the reader has loaded. The reader ad page view takes one as a constructor argument
 * and does not keep it, so it has no members.
 */
public interface ReaderLoadCallback {
}
