/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package app.novel.reader;

public abstract class NovelBase {

}
