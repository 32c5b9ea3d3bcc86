/*
 * Reader list view that turns each released touch into a page-turn decision on the shared
 * ShiftPageViewController. A down event stores the start y. An up event sets fling friction from
 * the type of the last visible item, then compares the drag with a 20-pixel threshold to pick turn
 * target 1 for a downward drag, target 2 for an upward drag (loading the next chapter at the
 * bottom), or a tap path driven by the countdown counter.
 */
package app.reader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;

import app.reader.ui.ReaderController;
import app.reader.litereader.util.CounterHolder;
import app.reader.bridge.ReaderHolder.ReaderHost;

/**
 * 阅读页ListView：根据触摸手势设置滚动状态，并触发刷新或加载
 */
public class PageScrollListView extends ShiftPageListView {
    public final ShiftPageViewController host;
    public final int headerCount;
    public final boolean reverseScroll;
    public final int touchSlop;

    public PageScrollListView(ShiftPageViewController host, Context context, int headerCount, boolean reverseScroll, int touchSlop) {
        super(context);
        this.host = host;
        this.headerCount = headerCount;
        this.reverseScroll = reverseScroll;
        this.touchSlop = touchSlop;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ReaderController view = (ReaderController) ReaderHost.instance;
        // Returning false while the reader is busy or no list exists drops the gesture; for a down
        // event, Android then delivers no more events of that gesture.
        if (view != null && view.isBusy() || ShiftPageViewController.getListView(host) == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start y is kept on the controller so the up event can measure the drag.
                ShiftPageViewController.setDownY(host, event.getY());
                ShiftPageViewController.getListView(host).setTurnTarget(0);
                break;
            case MotionEvent.ACTION_UP:
                if (!ShiftPageViewController.isReaderActive(host)) {
                    ShiftPageViewController.resetReader(host);
                }
                int lastPosition = ShiftPageViewController.getListView(host).getLastVisiblePosition();
                int viewType = ShiftPageViewController.getAdapter(host).getItemViewType(lastPosition);
                // Friction is 20 times the platform value when the last visible item is an ad, and
                // 4 times otherwise, so flings stop sooner there.
                if (host.isAdViewType(viewType)) {
                    ShiftPageViewController.getListView(host).setFriction(ViewConfiguration.getScrollFriction() * 20.0f);
                } else {
                    ShiftPageViewController.getListView(host).setFriction(ViewConfiguration.getScrollFriction() * 4.0f);
                }
                float upY = event.getY();
                final float threshold = 20.0f;
                // Example: down at 300 and up at 350 gives 50 > 20, so target 1; up at 250 gives
                // 50 on the next branch, so target 2; up at 310 falls to the tap path.
                if (upY - ShiftPageViewController.getDownY(host) > threshold) {
                    ShiftPageViewController.getListView(host).setTurnTarget(1);
                    boolean atTop = ShiftPageViewController.getListView(host).getFirstVisiblePosition() == 0;
                    if (atTop && host.getHeaderCount() > 0) {
                        host.setPullRefresh(false);
                    }
                } else if (ShiftPageViewController.getDownY(host) - upY > threshold) {
                    ShiftPageViewController.getListView(host).setTurnTarget(2);
                    // Only an upward drag with the last item visible turns pull refresh on and
                    // loads the next chapter.
                    boolean atBottom = host.isLastItemVisible(ShiftPageViewController.getListView(host));
                    if (atBottom) {
                        host.setPullRefresh(true);
                        host.loadNextChapter();
                    }
                } else {
                    // The counter holder is created on first use; a zero count posts
                    // ApplyMeasuredHeightTask with the up y, and any other count goes to
                    // handleScrollPosition.
                    if (ShiftPageViewController.getCountdown(host) == null) {
                        ShiftPageViewController.setCountdown(host, new CounterHolder());
                    }
                    int counterValue = ShiftPageViewController.getCountdown(host).counter;
                    if (counterValue == 0) {
                        ShiftPageViewController.getListView(host).post(new ApplyMeasuredHeightTask(this, upY));
                    } else if (counterValue != 0) {
                        ShiftPageViewController.handleScrollPosition(host, upY, counterValue);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
