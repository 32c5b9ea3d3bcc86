/*
 * Runnable that calls notifyDataSetChanged on the wrapped ShiftPageAdapter when run.
 */
package app.reader.view;

public class NotifyDataChangedTask implements Runnable {
    public final ShiftPageAdapter adapter;

    public NotifyDataChangedTask(ShiftPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
