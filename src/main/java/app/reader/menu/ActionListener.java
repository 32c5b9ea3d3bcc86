/*
 * Empty interface with no methods, usable only as a type.
 */
package app.reader.menu;

public interface ActionListener {
}
