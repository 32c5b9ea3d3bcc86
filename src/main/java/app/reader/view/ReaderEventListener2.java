/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package app.reader.view;

public interface ReaderEventListener2 {}
