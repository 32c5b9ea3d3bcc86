/*
 * Sorts bookshelf items by mReadTime, newest first. For example, 200 against 100 returns -1, so
 * 200 comes first. The constructor argument is ignored.
 */
package app.novel.reader2;

import java.util.Comparator;

public class ReadTimeComparator implements Comparator {
    public ReadTimeComparator(BookShelfManager mBookShelfManager) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments must be NovelBookShelfItemInfo, or these casts throw ClassCastException.
        long time0 = ((NovelBookShelfItemInfo) lhs).mReadTime;
        long time1 = ((NovelBookShelfItemInfo) rhs).mReadTime;
        if (time0 > time1) {
            return -1;
        } else if (time0 == time1) {
            return 0;
        } else {
            return 1;
        }
    }
}
