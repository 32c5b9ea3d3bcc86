/*
 * Task that removes the adapter's top loading item from its list, if it is there, and notifies the
 * adapter of the removal at that index.
 */
package app.reader.litereader.adapter;

public class RemoveItemRunnable implements Runnable {
    public final LiteReaderRcvAdapter owner;
    public RemoveItemRunnable(LiteReaderRcvAdapter owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        // indexOf returns -1 once the item is gone, so a second run changes nothing; only the
        // first matching entry is removed.
        int index = owner.items.indexOf(owner.topLoadingItem);
        if (index >= 0) {
            owner.items.remove(index);
            owner.notifyItemRemoved(index);
        }
    }


}
