/*
 * Defers handling of a touch event until run time, so the list container's measured height is read
 * then rather than when the event arrived.
 */
package app.reader.litereader.adapter;

import android.view.MotionEvent;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/**
 * 按列表容器的测量高度处理触摸事件，并记录该高度
 */
public class ScrollMeasureTask implements Runnable {
    public final ReaderTouchListener owner;
    public final MotionEvent event;

    public ScrollMeasureTask(ReaderTouchListener owner, MotionEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        // The event is handled first, and the same height is then stored as the position holder's
        // offset, so the holder records the height used for the most recently handled event.
        LiteReaderView.handleMotionEvent(owner.view, LiteReaderView.getListContainer(owner.view).getMeasuredHeight(), event);
        LiteReaderView.getPositionHolder(owner.view).offset = LiteReaderView.getListContainer(owner.view).getMeasuredHeight();
    }
}
