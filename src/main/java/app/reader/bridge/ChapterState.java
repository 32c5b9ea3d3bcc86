package app.reader.bridge;

/**
 * The flags are independent fields. Nothing here keeps them consistent with one another.
 */
public class ChapterState {

    public boolean purchasable;
    public boolean paid;
    public boolean free;
    public boolean locked;
    public String message;
    public String tag;
    public String bookId;

}
