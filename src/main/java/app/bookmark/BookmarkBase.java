/*
 * Empty abstract base type with no members or behavior of its own.
 */
package app.bookmark;

public abstract class BookmarkBase {
}
