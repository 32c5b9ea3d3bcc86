/*
 * Rebinds the adapter's bottom loading item when the task runs.
 */
package app.reader.litereader.adapter;

/**
 * 刷新底部加载元素
 */
public class PendingItemRefreshTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public PendingItemRefreshTask(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // The index is resolved at run time, so it follows later changes to the item list.
        adapter.notifyItemChanged(adapter.items.indexOf(adapter.bottomLoadingItem));
    }
}
