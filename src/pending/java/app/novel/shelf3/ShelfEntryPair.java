package app.novel.shelf3;

/**
 * Pair of the book-info callback that started the countdown timer and its book info.
 */
public class ShelfEntryPair {

    /**
     * Both fields are final, so a pair never changes after construction.
     */
    public final VipStatusCallback    entry;
    public final NovelBookInfo bookInfo;

    public ShelfEntryPair(VipStatusCallback entry, NovelBookInfo bookInfo) {
        this.entry    = entry;
        this.bookInfo = bookInfo;
    }
}
