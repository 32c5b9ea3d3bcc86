/*
 * Orders CommonActItem entries by ascending timestamp; Long.compare avoids overflow from
 * subtracting large values.
 */
package app.novel.offline;

import java.util.Comparator;

public final class TimestampComparator implements Comparator<CommonActItem> {

    @Override
    public int compare(CommonActItem a, CommonActItem b) {
        return Long.compare(a.timestamp, b.timestamp);
    }
}
