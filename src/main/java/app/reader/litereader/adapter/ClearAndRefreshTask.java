/*
 * Swaps the adapter's list for a new one, and does nothing if the adapter has no list.
 */
package app.reader.litereader.adapter;

import java.util.List;

public class ClearAndRefreshTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;
    public final List items;

    public ClearAndRefreshTask(LiteReaderRcvAdapter adapter, List items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void run() {
        if (adapter.items == null) {
            return;
        }
        // The count is taken before clear so the removal notice covers the old rows; for example,
        // 5 items give a removed range of (0, 5).
        int count = adapter.items.size();
        adapter.items.clear();
        adapter.notifyItemRangeRemoved(0, count);
        adapter.addItems(items);
    }
}
