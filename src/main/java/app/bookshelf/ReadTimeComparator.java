/*
 * Orders OnlineBookInfo objects newest first by the later of readTime and operateTime.
 */
package app.bookshelf;

import java.util.Comparator;

import ad.feed.model.OnlineBookInfo;

public final class ReadTimeComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        OnlineBookInfo lhsInfo = (OnlineBookInfo) lhs;
        OnlineBookInfo rhsInfo = (OnlineBookInfo) rhs;
        /* 取阅读时间与操作时间中较大者，按降序排列。 */
        long lhsReadTime = Math.max(lhsInfo.readTime, lhsInfo.operateTime);
        long rhsReadTime = Math.max(rhsInfo.readTime, rhsInfo.operateTime);
        // Example: A with readTime 100 and operateTime 300 scores 300, and B with 200 and 150
        // scores 200, so A returns -1 and sorts first; equal scores give 0.
        if (lhsReadTime > rhsReadTime) {
            return -1;
        } else if (lhsReadTime < rhsReadTime) {
            return 1;
        }
        return 0;
    }
}
