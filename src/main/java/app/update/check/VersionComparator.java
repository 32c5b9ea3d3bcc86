/*
 * Orders VersionEntry objects by updateTime, newest first.
 */
package app.update.check;

import java.util.Comparator;

public final class VersionComparator implements Comparator {

    // 按更新时间从新到旧排序
    @Override
    public int compare(final Object lhs, final Object rhs) {
        VersionEntry entry0 = (VersionEntry) lhs;
        VersionEntry entry1 = (VersionEntry) rhs;

        long time0 = VersionEntry.getUpdateTime(entry0);
        long time1 = VersionEntry.getUpdateTime(entry1);
        // Compares with explicit branches rather than subtraction; times 800 and 500 return -1, so
        // 800 sorts ahead.
        return time0 > time1 ? -1 : time0 < time1 ? 1 : 0;
    }
}
