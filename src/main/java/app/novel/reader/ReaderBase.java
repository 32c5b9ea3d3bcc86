/*
 * Abstract base class that declares no members of its own.
 */
package app.novel.reader;

public abstract class ReaderBase {

}
