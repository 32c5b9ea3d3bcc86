package app.novel.shelf3;

import java.util.Comparator;

import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.reader2.item.BookShelfItem;

/**
 * Comparator that sorts shelf items by their sort time in descending order (largest first).
 */
public class TimestampDescComparator implements Comparator {

    /**
     * The manager argument is not used.
     */
    public TimestampDescComparator(ShelfTipManager manager) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        BookShelfItem item1 = (NovelBookShelfItemInfo) o1;
        BookShelfItem item2 = (NovelBookShelfItemInfo) o2;
        long b1 = item1.sortTime;
        long b2 = item2.sortTime;
        // Compares instead of subtracting, so large long values cannot overflow an int result; for
        // example, 2000 against 1000 returns -1, putting newer items first.
        if (b1 > b2) return -1;
        if (b1 < b2) return 1;
        return 0;
    }
}
