/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package app.reader.ui;

public interface MarkerInterface {}
