/*
 * Redraws only the top-loading row, by finding that item's index in the adapter's list and passing
 * it to notifyItemChanged.
 */
package app.reader.litereader.adapter;

public class TopLoadingRefreshTask implements Runnable {
    public final LiteReaderRcvAdapter listContainer;

    public TopLoadingRefreshTask(LiteReaderRcvAdapter adapter) {
        this.listContainer = adapter;
    }

    @Override
    public void run() {
        // If the item is not in the list, indexOf returns -1, and that value is passed on
        // unchanged.
        this.listContainer
                .notifyItemChanged(
                        this.listContainer.items
                                .indexOf(
                                        this.listContainer.topLoadingItem));
    }
}
