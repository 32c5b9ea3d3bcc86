/*
 * Runnable that stores the measured height of the controller's header view as its scroll animation
 * state, without adjusting the scroll position.
 */
package app.reader.view;

public class MeasureHeightTask implements Runnable {
    public final ShiftPageViewController controller;

    @Override // java.lang.Runnable
    public void run() {
        ShiftPageViewController.getScrollAnimation(this.controller).scrollState = ShiftPageViewController.getHeaderView(this.controller).getMeasuredHeight();
    }

    public MeasureHeightTask(ShiftPageViewController this$0) {
        this.controller = this$0;
    }
}
