package app.novel.shelf3;

import java.util.Comparator;

import app.novel.reader2.NovelBookShelfItemInfo;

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
        NovelBookShelfItemInfo item1 = (NovelBookShelfItemInfo) o1;
        NovelBookShelfItemInfo item2 = (NovelBookShelfItemInfo) o2;
        // The sort time is the later of last read and added, as the shelf's own order uses.
        long b1 = Math.max(item1.mReadTime, item1.mOperateTime);
        long b2 = Math.max(item2.mReadTime, item2.mOperateTime);
        // Compares instead of subtracting, so large long values cannot overflow an int result; for
        // example, 2000 against 1000 returns -1, putting newer items first.
        if (b1 > b2) return -1;
        if (b1 < b2) return 1;
        return 0;
    }
}
