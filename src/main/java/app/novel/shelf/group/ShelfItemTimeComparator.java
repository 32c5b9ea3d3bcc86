/*
 * Sorts shelf groups by creation time. Its raw Object arguments are cast to ShelfGroup2, so any
 * other element type throws ClassCastException.
 */
package app.novel.shelf.group;

import java.util.Comparator;

public class ShelfItemTimeComparator implements Comparator {
    public ShelfItemTimeComparator(ShelfGroupManager shelfGroupManager) {
    }

    // Newest first
    @Override
    public int compare(Object object1, Object object2) {
        ShelfGroup2 g1 = (ShelfGroup2) object1;
        ShelfGroup2 g2 = (ShelfGroup2) object2;
        long time1 = g1.createTime;
        long time2 = g2.createTime;
        // Comparing with > and < avoids long overflow from subtraction. For example, times 5 and 3
        // give -1, so 5 sorts first, and equal times give 0.
        if (time1 > time2) {
            return -1;
        }
        return time1 < time2 ? 1 : 0;
    }
}
