/*
 * Runnable that tells the adapter its whole data set changed, so every visible row is bound again.
 */
package app.reader.litereader.adapter;

public class NotifyDataSetTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public NotifyDataSetTask(LiteReaderRcvAdapter a) {
        this.adapter = a;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
