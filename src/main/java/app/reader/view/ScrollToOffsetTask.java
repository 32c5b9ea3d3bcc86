/*
 * Runnable that animates the controller's list, saves the last position, and then sets the scroll
 * state's offset to the list's full measured height.
 */
package app.reader.view;

public class ScrollToOffsetTask implements Runnable {
    public final boolean animate;
    public final int offset;
    public final ShiftPageViewController reader;

    public ScrollToOffsetTask(ShiftPageViewController r, int o, boolean a) {
        this.reader = r;
        this.offset = o;
        this.animate = a;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The first argument is the measured height minus twice the offset. For example, a height
        // of 1200 with an offset of 100 passes 1000.
        this.reader.animateScroll(ShiftPageViewController.getListView(this.reader).getMeasuredHeight() - (this.offset << 1), 1000, this.animate, 300);
        this.reader.saveLastPosition();
        ShiftPageViewController.getScrollState(this.reader).scrollOffset = ShiftPageViewController.getListView(this.reader).getMeasuredHeight();
    }
}
