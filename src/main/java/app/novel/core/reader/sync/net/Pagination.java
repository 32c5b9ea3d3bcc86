package app.novel.core.reader.sync.net;

/**
 * Paging of one action's section in a novel service reply: how many items this reply carried and
 * the total the server reports.
 */
public class Pagination {
    public final int count;
    public final int total;

    public Pagination(int count, int total) {
        this.count = count;
        this.total = total;
    }

    /** Whether the server holds more items than this reply carried. */
    public boolean hasMore() {
        return count < total;
    }
}
