/*
 * Declares an empty abstract builder base type that adds no fields or methods.
 */
package app.messages;

public abstract class BuilderBase {
}
