package app.reader.chapterlist;

/**
 * Count listener of the chapter list: told the number of chapter groups each time the list is
 * rebuilt. The child click listener casts it to a concrete type.
 */
public interface MenuCallback {
    void onCountChanged(int count);
}
