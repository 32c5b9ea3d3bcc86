/*
 * Runnable that reads the measured height of the host controller's header view, stores it as the
 * scroll animation's state, and passes it with the stored ad height to the controller's
 * scroll-position handling.
 */
package app.reader.view;

public class ApplyMeasuredHeightTask implements Runnable {
    public final PageScrollListView listView;
    public final float adHeight;

    @Override // java.lang.Runnable
    public void run() {
        int newHeight = ShiftPageViewController.getHeaderView(this.listView.host).getMeasuredHeight();
        ShiftPageViewController.getScrollAnimation(this.listView.host).scrollState = newHeight;
        ShiftPageViewController.handleScrollPosition(this.listView.host, this.adHeight, newHeight);
    }

    public ApplyMeasuredHeightTask(PageScrollListView this$0, float adHeight) {
        this.listView = this$0;
        this.adHeight = adHeight;
    }
}
