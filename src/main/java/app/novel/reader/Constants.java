/*
 * Holds one shared ReaderSession, created once with a null argument.
 */
package app.novel.reader;

public abstract class Constants {

	public final static ReaderSession EMPTY;

	static {
		EMPTY = new ReaderSession(null);
	}
}
