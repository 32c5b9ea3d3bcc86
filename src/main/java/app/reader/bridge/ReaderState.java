/*
 * Groups a book id, title, log record and position holder as public fields.
 */
package app.reader.bridge;

public class ReaderState {
    public ReaderLog session;
    public String bookId;
    public PositionHolder position;
    public String title;
}
