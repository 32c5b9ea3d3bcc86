/*
 * Overlay view that turns raw touches into calls on the shift-page controller and
 * AutoScrollManager. Down and move events store the touch Y as the scroll offset; a lift becomes a
 * tap sized to the reader's dimensions. Drawing defers to the controller's page transition for as
 * long as auto-scrolling is on.
 */
package app.reader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import app.reader.bridge.ReaderHolder;
import app.reader.ui.ReaderController;

/**
 * Feeds touch events to AutoScrollManager and draws the page transition while the shadow is enabled.
 */
public class PageTouchView extends View {

    public final ShiftPageViewController readerView;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ReaderController controller = (ReaderController) ReaderHolder.ReaderHost.instance;
        // Returning false while the reader is busy leaves the touch unconsumed, so views
        // underneath can receive it.
        if (controller != null && controller.isBusy()) {
            return false;
        }

        int action = event.getAction();
        // A down event records Y as the touch start and passes X to setVelocity before the shared
        // offset update below.
        if (action == MotionEvent.ACTION_DOWN) {
            ShiftPageViewController.setTouchStartY(readerView, event.getY());
            ShiftPageViewController.setVelocity(readerView, event.getX());
        } else {
            // Events other than down and move return before the offset update. Only up does
            // anything: it reports a tap using the reader's width, height and the touch point.
            if (action != MotionEvent.ACTION_MOVE) {
                if (action == MotionEvent.ACTION_UP) {
                    AutoScrollManager.onTap(
                            (int) ShiftPageViewController.getWidth(readerView),
                            (int) ShiftPageViewController.getHeight(readerView),
                            (int) event.getX(),
                            (int) event.getY()
                    );
                }
                return true;
            }
            // A move event reports the controller's current scroll position together with the
            // finger's Y.
            AutoScrollManager.onSwipe(
                    (int) ShiftPageViewController.getScrollPos(readerView),
                    (int) event.getY()
            );
        }
        ShiftPageViewController.setScrollOffset(readerView, event.getY());
        return true;
    }

    public PageTouchView(ShiftPageViewController readerView, Context context) {
        super(context);
        this.readerView = readerView;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (AutoScrollManager.autoScrolling) {
            ShiftPageViewController.drawPageTransition(this.readerView, canvas);
            // Invalidating from inside onDraw schedules the next frame, so the transition keeps
            // animating until autoScrolling turns false.
            this.invalidate();
        }
    }
}
