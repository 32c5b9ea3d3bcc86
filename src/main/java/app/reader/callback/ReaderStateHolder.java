/*
 * Abstract class with no members, usable only as a base type.
 */
package app.reader.callback;

public abstract class ReaderStateHolder {
}
