package app.novel.shelf3;

import app.novel.shelf.group.ShelfBookEntry;

/**
 * Pair of a shelf entry and its book info.
 */
public class ShelfEntryPair {

    /**
     * Both fields are final, so a pair never changes after construction.
     */
    public final ShelfBookEntry       entry;
    public final NovelBookInfo bookInfo;

    public ShelfEntryPair(ShelfBookEntry entry, NovelBookInfo bookInfo) {
        this.entry    = entry;
        this.bookInfo = bookInfo;
    }
}
