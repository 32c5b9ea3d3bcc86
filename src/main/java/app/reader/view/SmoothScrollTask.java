/*
 * Runnable that starts a smooth scroll of the controller's list to a fixed position and resets the
 * controller straight away, without waiting for the scroll to finish.
 */
package app.reader.view;

public class SmoothScrollTask implements Runnable {
    public final int position;
    public final ShiftPageViewController reader;

    public SmoothScrollTask(ShiftPageViewController r, int pos) {
        this.reader = r;
        this.position = pos;
    }

    @Override // java.lang.Runnable
    public void run() {
        ShiftPageViewController.getListView(this.reader).smoothScrollToPosition(this.position);
        ShiftPageViewController.resetReader(this.reader);
    }
}
