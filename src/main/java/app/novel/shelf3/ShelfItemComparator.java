/*
 * Orders shelf books newest first by comparing, for each book, the larger of its update time and
 * operate time.
 */
package app.novel.shelf3;

import java.util.Comparator;

import ad.feed.model.OnlineBookInfo;
import app.model.book.BaseBookInfo;

// newest first, by the later of update and operate time
public final class ShelfItemComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be OnlineBookInfo or null; any other type throws ClassCastException
        // here.
        BaseBookInfo left = (OnlineBookInfo) o1;
        BaseBookInfo right = (OnlineBookInfo) o2;
        long leftTime = 0;
        // A null book counts as time 0, so it sorts after any book with a positive time.
        if (left != null) {
            leftTime = Math.max(left.updateTime, left.operateTime);
        }
        long rightTime = 0;
        if (right != null) {
            rightTime = Math.max(right.updateTime, right.operateTime);
        }
        if (leftTime > rightTime) {
            return -1;
        }
        // Example: a left max of 500 and a right max of 300 returns -1, so left comes first; equal
        // times return 0.
        return leftTime < rightTime ? 1 : 0;
    }
}
