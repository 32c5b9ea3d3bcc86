/*
 * Tracks touches on the reader view and stores gesture data back on that view. Depending on the
 * touch state, it keeps the down point or the distance moved since then. On state 1 it starts tap
 * handling and a delayed edge check.
 */
package app.reader.litereader.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.litereader.util.CounterHolder;
import app.reader.tail.Logger2;

public class ReaderTouchListener implements View.OnTouchListener {
    public final LiteReaderView view;

    public ReaderTouchListener(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any exception is swallowed, and every path returns false, so the touch is never consumed
        // and the RecyclerView still receives it.
        try {
            Logger2.debugWithTag("LiteReaderView",
                    "onTouch: three things" + event.getAction());
            LiteReaderView.setTouchAction(this.view, event.getAction());
            if (LiteReaderView.getTouchState(this.view) == 0) {
                LiteReaderView.setTouchDownX(this.view, event.getX());
                LiteReaderView.setTouchDownY(this.view, event.getY());
            }
            // Distances are absolute; a down at x 100 and a move to x 70 store 30.
            if (LiteReaderView.getTouchState(this.view) == 2) {
                LiteReaderView.resetPendingScroll(this.view);
                LiteReaderView.setMoveDeltaX(this.view, Math.abs(event.getX() -
                        LiteReaderView.getTouchDownX(this.view)));
                LiteReaderView.setMoveDeltaY(this.view, Math.abs(event.getY() -
                        LiteReaderView.getTouchDownY(this.view)));
            }
            // Scroll state 0 is RecyclerView's idle state, so this runs only when the list is
            // still and at most 7 moves were counted.
            if (LiteReaderView.getTouchState(this.view) == 1 &&
                    LiteReaderView.getMoveCount(this.view) <= 7 &&
                    LiteReaderView.getRecyclerView(this.view).getScrollState() == 0) {
                // Without a target, or with a zero counter, a fresh CounterHolder is set and the
                // event is measured in a posted task. Otherwise the target's counter is handled at
                // once.
                if (LiteReaderView.getTouchTarget(this.view) == null || LiteReaderView.getTouchTarget(this.view).counter == 0) {
                    LiteReaderView.setCounter(this.view, new CounterHolder());
                    LiteReaderView.getRecyclerView(this.view).post(new ScrollMeasureTask(this, event));
                } else if (LiteReaderView.getTouchTarget(this.view).counter != 0) {
                    LiteReaderView.handleTargetTouch(this.view, LiteReaderView.getTouchTarget(this.view).counter, event);
                }
            }
            if (LiteReaderView.getTouchState(this.view) == 1) {
                LiteReaderView.setHoldFlag(this.view, 0);
                // Only a last move under 200 that follows a maximum over 200 schedules the edge
                // check, which runs 50 ms later.
                if (LiteReaderView.getLastMoveDistance(this.view) < 200.0F &&
                        LiteReaderView.getMaxMoveDistance(this.view) > 200.0F) {
                    LiteReaderView.getRecyclerView(this.view).postDelayed(new ScrollStateCheckTask(this), 50L);
                }
            }
            LiteReaderView.recordTouchState(this.view, LiteReaderView.getTouchState(this.view));
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
