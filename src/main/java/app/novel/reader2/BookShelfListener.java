package app.novel.reader2;

/**
 * Created for each shelf manager as it is built, with the manager. Its only caller shows no
 * members beyond the constructor.
 */
public class BookShelfListener {
    public final BookShelfManager manager;

    public BookShelfListener(BookShelfManager manager) {
        this.manager = manager;
    }
}
