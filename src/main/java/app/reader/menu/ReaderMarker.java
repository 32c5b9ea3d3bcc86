package app.reader.menu;

/**
 * Empty interface with no methods; it serves only as a type.
 */
public interface ReaderMarker {
}
