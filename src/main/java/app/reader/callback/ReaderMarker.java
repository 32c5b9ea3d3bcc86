/*
 * Marker interface with no methods. Implementing it adds no behaviour.
 */
package app.reader.callback;

public interface ReaderMarker {
}
