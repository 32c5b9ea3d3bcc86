package app.reader.menu;

/**
 * Marker interface without members.
 */
public interface ReaderMenuCallback {
}
