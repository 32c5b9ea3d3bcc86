/*
 * Declares an empty abstract record base type that has no fields or methods.
 */
package app.messages;

public abstract class AbstractRecord {
}
