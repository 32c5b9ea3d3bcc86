/*
 * An interface with no members; implementing it adds no behavior.
 */
package app.novel.reader2;

public interface EmptyMarker {
}
