/*
 * Runnable that redraws the controller's list view, when one exists, and then tells its adapter,
 * if any, that the data changed.
 */
package app.reader.view;

public class RepaintTask implements Runnable {
    public final ShiftPageViewController view;
    public RepaintTask(ShiftPageViewController view) {
        this.view = view;
    }

    @Override
    public void run() {
        if(ShiftPageViewController.getListView(view) == null) {
            return;
        }

        // postInvalidate may be called from any thread.
        ShiftPageViewController.getListView(view).postInvalidate();

        if(ShiftPageViewController.getAdapter(view) != null) {
            ShiftPageViewController.getAdapter(view).notifyDataSetChanged();
        }
    }
}
