/*
 * Asks the adapter to redraw the row holding its top loading item, found by that item's position
 * in the list.
 */
package app.reader.litereader.adapter;

public class ItemRefreshTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public ItemRefreshTask(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyItemChanged(this.adapter.items.indexOf(this.adapter.topLoadingItem));
    }
}
