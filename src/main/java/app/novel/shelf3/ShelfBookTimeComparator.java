/*
 * Sorts shelf book entries most recently active first, using the later of each entry's read and
 * operate times.
 */
package app.novel.shelf3;

import app.novel.shelf.group.ShelfBookEntry;

import java.util.Comparator;

public class ShelfBookTimeComparator implements Comparator {

    public ShelfBookTimeComparator(ShelfTipManager manager) {}

    @Override
    public int compare(Object data1, Object data2) {
        ShelfBookEntry shelfData1 = (ShelfBookEntry) data1;
        ShelfBookEntry shelfData2 = (ShelfBookEntry) data2;

        long time1 = Math.max(shelfData1.mReadTime, shelfData1.mOperateTime);
        long time2 = Math.max(shelfData2.mReadTime, shelfData2.mOperateTime);

        // A larger time returns -1, which gives descending order: 500 against 300 puts 500 first.
        if (time1 > time2) {
            return -1;
        }

        if (time1 < time2) {
            return 1;
        }

        return 0;
    }
}
