/*
 * Runnable that finds the adapter's bottom loading row in the item list and removes it, notifying
 * that single position.
 */
package app.reader.litereader.adapter;

public class RemoveItemTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public RemoveItemTask(LiteReaderRcvAdapter a) {
        this.adapter = a;
    }

    @Override
    public void run() {
        LiteReaderRcvAdapter a = this.adapter;
        int pos = a.items.indexOf(a.bottomLoadingItem);
        // When the row is absent, indexOf returns -1 and the list and views are left untouched.
        if (pos >= 0) {
            this.adapter.items.remove(pos);
            this.adapter.notifyItemRemoved(pos);
        }
    }
}
