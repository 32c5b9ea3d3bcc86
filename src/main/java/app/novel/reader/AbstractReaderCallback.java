/*
 * Abstract base for ReaderCallback implementations; it adds no members of its own.
 */
package app.novel.reader;

public abstract class AbstractReaderCallback implements core.story.api.ReaderCallback {
}
