/*
 * Orders shelf entries by mOperateTime, largest first.
 */
package app.novel.reader;

import java.util.Comparator;

import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.shelf.group.ShelfBookEntry;

// 按添加时间降序排列
public final class DescendingIdComparator implements Comparator {
    public DescendingIdComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Elements of any other type throw ClassCastException.
        ShelfBookEntry first = (NovelBookShelfItemInfo) o1;
        ShelfBookEntry second = (NovelBookShelfItemInfo) o2;
        long firstTime = first.mOperateTime;
        long secondTime = second.mOperateTime;
        // Explicit comparisons avoid overflowing an int when longs are subtracted. For example,
        // 200 against 100 returns -1, so 200 sorts first.
        return firstTime > secondTime ? -1 : firstTime < secondTime ? 1 : 0;
    }
}
