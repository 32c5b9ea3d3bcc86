/*
 * Runnable that, when run, passes the activity's window decor view to its
 * enableDrawDuringWindowAnimating method.
 */
package app.swipeback.ui;

public class DecorViewInitTask implements Runnable {
    public final SwipeBackActivity owner;

    public DecorViewInitTask(SwipeBackActivity swipeBackActivity) {
        this.owner = swipeBackActivity;
    }

    @Override
    public void run() {
        owner.enableDrawDuringWindowAnimating(owner.getWindow().getDecorView());
    }
}
