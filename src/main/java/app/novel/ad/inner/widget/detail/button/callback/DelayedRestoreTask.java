/*
 * Posted by DetailBtnAnimationCallback 50 ms after the press animation ends, it lets the detail
 * button view handle that event.
 */
package app.novel.ad.inner.widget.detail.button.callback;

public class DelayedRestoreTask implements Runnable {
    public final DetailBtnAnimationCallback executors;

    public DelayedRestoreTask(DetailBtnAnimationCallback appExecutors) {
        this.executors = appExecutors;
    }

    @Override
    public void run() {
        this.executors.view.handleEvent();
    }
}
