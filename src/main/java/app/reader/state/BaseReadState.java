/*
 * Declares an empty abstract base class with no fields or methods, so it cannot be instantiated
 * directly.
 */
package app.reader.state;

public abstract class BaseReadState {
}
